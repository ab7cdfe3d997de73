/*
 * One page of results: its page number, the last page number and the entries.
 */
package com.belvarel.maps.Models;

import java.util.List;

public class PaginatedResponse<T> {
    public int current_page;
    public int last_page;
    public List<T> data;
}
