// Stand-in for Fast Android Networking's RequestBuilder (the builders' common interface).
package com.androidnetworking.common;

public interface RequestBuilder {
    RequestBuilder addHeaders(String key, String value);

    RequestBuilder setTag(Object tag);
}
