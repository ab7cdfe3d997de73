/*
 * Response body that carries one page of entries in its "items" field.
 */
package com.belvarel.maps.Models;

public class InitialRequest<T> {
    public PaginatedResponse<T> items;
}
