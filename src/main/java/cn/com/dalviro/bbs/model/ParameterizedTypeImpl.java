/*
 * Describes a generic type such as ListData<ActiveListData> so Gson can parse JSON into it.
 */
package cn.com.dalviro.bbs.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson 解析泛型用，例如 ListData<VenueListData>
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null argument list becomes an empty array.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself.
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Null marks a top-level type.
        return null;
    }
}
