/*
 * Holds the paging block of a user-list response: current page, first and last item positions,
 * last page number, page size, total, whether more pages exist, and the neighbouring page links.
 * Gson fills each field from the key in its @SerializedName, and the accessors only read and write
 * the fields.
 */
package com.game.of.riches.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {

/**
 * All numeric fields and has_more_pages are boxed, so a missing key reads as null, and unboxing it
 * into an int or boolean throws a NullPointerException.
 */
@SerializedName("current_page")
@Expose
private Integer current_page;
@SerializedName("first_item")
@Expose
private Integer first_item;
@SerializedName("has_more_pages")
@Expose
private Boolean has_more_pages;
@SerializedName("last_item")
@Expose
private Integer last_item;
@SerializedName("last_page")
@Expose
private Integer last_page;
@SerializedName("next_page_url")
@Expose
private String next_page_url;
@SerializedName("per_page")
@Expose
private Integer per_page;
/**
 * This is typed Object, so it holds a String for a URL, null when the key is absent or JSON null,
 * or whatever other JSON type arrives.
 */
@SerializedName("prev_page_url")
@Expose
private Object prev_page_url;
@SerializedName("total")
@Expose
private Integer total;

public Integer getCurrent_page() {
return current_page;
}

public Integer getFirst_item() {
return first_item;
}

public Boolean getHas_more_pages() {
return has_more_pages;
}

public Integer getLast_item() {
return last_item;
}

public Integer getLast_page() {
return last_page;
}

public String getNext_page_url() {
return next_page_url;
}

public Integer getPer_page() {
return per_page;
}

public Object getPrev_page_url() {
return prev_page_url;
}

public Integer getTotal() {
return total;
}

public void setCurrent_page(Integer current_page) {
this.current_page = current_page;
}

public void setFirst_item(Integer first_item) {
this.first_item = first_item;
}

public void setHas_more_pages(Boolean has_more_pages) {
this.has_more_pages = has_more_pages;
}

public void setLast_item(Integer last_item) {
this.last_item = last_item;
}

public void setLast_page(Integer last_page) {
this.last_page = last_page;
}

public void setNext_page_url(String next_page_url) {
this.next_page_url = next_page_url;
}

public void setPer_page(Integer per_page) {
this.per_page = per_page;
}

public void setPrev_page_url(Object prev_page_url) {
this.prev_page_url = prev_page_url;
}

public void setTotal(Integer total) {
this.total = total;
}

}
