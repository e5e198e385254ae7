/*
 * Converts between a list of integers and its JSON array text using one shared Gson; the TypeToken
 * keeps the element type that erasure would otherwise lose.
 */
package app.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IntListJson {

public final Gson gson = new Gson();

public List<Integer> parseIntList(String jsonString) {
        Type listType = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(jsonString, listType);
        }

public String toJsonString(List<Integer> colors) {
        return gson.toJson(colors);
        }
        }
