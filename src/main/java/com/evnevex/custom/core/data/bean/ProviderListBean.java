/*
 * Holds a list of ProviderBean with size and total counts; nothing here keeps them consistent.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

public class ProviderListBean implements Serializable{
    public static final long serialVersionUID = -3130158145983067872L;
    public List<ProviderBean> list;
    public int size;
    public int total;
}
