/*
 * A serializable pair of city and country strings with a fixed serialVersionUID.
 */
package com.evnevex.custom.business.order.city;

import java.io.Serializable;

public class CitySearchBean implements Serializable {
    public static final long serialVersionUID = -2568015938697567022L;
    public String city;
    public String country;
}
