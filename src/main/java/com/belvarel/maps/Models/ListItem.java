/*
 * Entry with an id and a title; Addon adds a file field.
 */
package com.belvarel.maps.Models;

public class ListItem {
    public int id;
    public String title;

    public static class Addon extends ListItem {
        public String file;
    }
}
