/*
 * Turns one home-page section JSON object into the HomeBeanBase subclass chosen by its
 * "moduleType" string. The deserialize method reads that field, matches it against the eight code
 * constants, and parses the whole element again as the matching class. Codes 301 and 404 both map
 * to HomeBeanFour.
 */
package com.evnevex.custom.data.bean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 首页分段data解析
 */

public class HomeBeanInfoDeserializer implements JsonDeserializer<HomeBeanBase> {

    private final static String ONE = "101";
    private final static String TWO = "103";
    private final static String THREE = "201";
    private final static String FOUR = "301";
    private final static String FIVE = "401";
    private final static String SIX = "402";
    private final static String SEVEN = "403";
    private final static String EIGHT = "404";

    @Override
    public HomeBeanBase deserialize(JsonElement jsonElement,
                                    Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A missing "moduleType" makes get return null, so getAsString throws a
        // NullPointerException rather than falling through to the default case.
        String modelType = jsonObject.get("moduleType").getAsString();
        switch (modelType) {
            case ONE:
                // A plain Gson has no adapter for HomeBeanBase, so parsing the concrete class does
                // not call back into this method.
                return new Gson().fromJson(jsonElement, HomeBeanOne.class);
            case TWO:
                return new Gson().fromJson(jsonElement, HomeBeanTwo.class);
            case THREE:
                return new Gson().fromJson(jsonElement, HomeBeanThree.class);
            case FOUR:
                return new Gson().fromJson(jsonElement, HomeBeanFour.class);
            case FIVE:
                return new Gson().fromJson(jsonElement, HomeBeanFive.class);
            case SIX:
                return new Gson().fromJson(jsonElement, HomeBeanSix.class);
            case SEVEN:
                return new Gson().fromJson(jsonElement, HomeBeanSeven.class);
            case EIGHT:
                // shares the layout of module type 301
                return new Gson().fromJson(jsonElement, HomeBeanFour.class);
            default:
                // Unknown codes such as "999" give a null entry instead of an exception.
                return null;
        }
    }
}
