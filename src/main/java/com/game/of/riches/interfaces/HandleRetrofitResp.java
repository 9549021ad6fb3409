/*
 * Callback contract: implementers receive a type string and an untyped result object.
 */
package com.game.of.riches.interfaces;

public interface HandleRetrofitResp {
    void handleResponse(String type,Object o);
}
