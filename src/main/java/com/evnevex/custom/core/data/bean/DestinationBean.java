/*
 * Serializable holder for one result set of places: a list of SearchPlaceInfoBean items plus two
 * counts, size and total, exposed through plain getters and setters. No method checks that the
 * counts match the list.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

public class DestinationBean implements Serializable {

    public List<SearchPlaceInfoBean> list;
    public int size;
    public int total;

    public List<SearchPlaceInfoBean> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<SearchPlaceInfoBean> list) {
        this.list = list;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
