# Stand-in for the catalog API server: python3 catalog_server.py PORT ADDONS_JSON
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit, parse_qs, parse_qsl

addons = json.load(open(sys.argv[2]))


def page(query='', n=1):
    found = [a for a in addons if query.lower() in a['title'].lower()]
    return {'current_page': n, 'last_page': (len(found) + 9) // 10 or 1, 'data': found[n * 10 - 10:n * 10]}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code):
        self.log_message('%s', {h: self.headers[h] for h in ('X-UUID', 'X-GDPR-CONSENT')})
        self.send_response(code)
        self.end_headers()

    def do_GET(self):
        url = urlsplit(self.path)
        q = dict(parse_qsl(url.query))
        body = page(q.get('query', ''), int(q.get('page', 1)))
        self.answer(200)
        self.wfile.write(json.dumps({'items': page()} if 'initial' in url.path else body).encode())

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode())
        self.log_message('inform: %s %s', form.get('message'), form.get('params[]'))
        self.answer(204)


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
