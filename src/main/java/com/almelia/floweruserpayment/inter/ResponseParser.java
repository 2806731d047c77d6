package com.almelia.floweruserpayment.inter;

import com.google.gson.JsonElement;

// Turns the data of a server reply into a result
public interface ResponseParser<T> {
    T parse(JsonElement response);
}
