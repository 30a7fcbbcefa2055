/*
 * Holds a list of SearchProviderBean with size and total counts behind plain getters and setters.
 * Unlike the other beans, it declares no serialVersionUID, so Java derives one from the class
 * shape at run time.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchProviderListBean implements Serializable{

    public List<SearchProviderBean> list;
    public int size;
    public int total;

    public List<SearchProviderBean> getList() {
        return list;
    }

    public void setList(List<SearchProviderBean> list) {
        this.list = list;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
