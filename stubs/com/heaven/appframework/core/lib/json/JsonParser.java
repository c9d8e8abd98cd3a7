// Stand-in for the heaven appframework JSON library, written from this app's calls: binds a JSON text to @PropertyField fields (org.json).
package com.heaven.appframework.core.lib.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code new JsonParser(text).parse(X.class)} creates an X and fills each field annotated with
 * {@link PropertyField} from the key it names: the class's own fields, and those of its superclasses
 * marked allowInherit. Lists take their element type from nestedClass (or the generic type), other
 * bean fields are bound recursively, scalars are converted to the field's type. Bad JSON, a missing
 * key that is not negligible, or a value that does not convert throws an unchecked exception.
 */
public class JsonParser {

    private static final Object SKIP = new Object();

    private final String mJson;

    public JsonParser(String json) {
        mJson = json;
    }

    public <T> T parse(Class<T> clazz) {
        if (mJson == null) {
            throw new IllegalArgumentException("JSON text is null");
        }
        try {
            Object root = new JSONTokener(mJson.trim()).nextValue();
            if (!(root instanceof JSONObject)) {
                throw new IllegalArgumentException("not a JSON object: " + mJson);
            }
            return clazz.cast(bind((JSONObject) root, clazz, null));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON: " + e.getMessage(), e);
        }
    }

    private static Object bind(JSONObject obj, Class<?> clazz, Object outer) throws JSONException {
        Object bean = newInstance(clazz, outer);
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                PropertyField pf = field.getAnnotation(PropertyField.class);
                if (pf == null || (k != clazz && !pf.allowInherit())) {
                    continue;
                }
                if (!obj.has(pf.name())) {
                    if (!pf.negligible()) {
                        throw new IllegalArgumentException("missing key \"" + pf.name() + "\" for "
                                + clazz.getName());
                    }
                    continue;
                }
                Object raw = obj.get(pf.name());
                Object value;
                if (raw == JSONObject.NULL) {
                    value = field.getType().isPrimitive() ? SKIP : null;
                } else if (List.class.isAssignableFrom(field.getType())) {
                    value = toList(raw, elementType(field, pf), bean);
                } else {
                    Class<?> type = field.getType();
                    if (pf.nestedClass() != Object.class && type.isAssignableFrom(pf.nestedClass())) {
                        type = pf.nestedClass();
                    }
                    value = convert(raw, type, bean);
                }
                if (value != SKIP) {
                    set(field, bean, value);
                }
            }
        }
        return bean;
    }

    private static Class<?> elementType(Field field, PropertyField pf) {
        if (pf.nestedClass() != Object.class) {
            return pf.nestedClass();
        }
        Type t = field.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static List<Object> toList(Object raw, Class<?> elementType, Object outer) throws JSONException {
        if (!(raw instanceof JSONArray)) {
            throw new IllegalArgumentException("expected a JSON array, got: " + raw);
        }
        JSONArray array = (JSONArray) raw;
        List<Object> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            Object value = item == JSONObject.NULL ? null : convert(item, elementType, outer);
            list.add(value == SKIP ? null : value);
        }
        return list;
    }

    private static Object convert(Object raw, Class<?> type, Object outer) throws JSONException {
        if (type == String.class) {
            return raw.toString();
        }
        if (type == Object.class || type.isInstance(raw)) {
            return raw;
        }
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Number) {
                return ((Number) raw).doubleValue() != 0;
            }
            String s = raw.toString().trim();
            return s.isEmpty() ? SKIP : ("true".equalsIgnoreCase(s) || "1".equals(s));
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            BigDecimal n;
            if (raw instanceof Number) {
                n = new BigDecimal(raw.toString());
            } else {
                String s = raw.toString().trim();
                if (s.isEmpty()) {
                    return SKIP;
                }
                n = new BigDecimal(s);
            }
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            throw new IllegalArgumentException("unsupported number type " + type.getName());
        }
        if (raw instanceof JSONObject) {
            return bind((JSONObject) raw, type, outer);
        }
        throw new IllegalArgumentException("cannot bind " + raw + " to " + type.getName());
    }

    private static Object newInstance(Class<?> clazz, Object outer) {
        try {
            if (clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                Class<?> enclosing = clazz.getEnclosingClass();
                Object owner = enclosing.isInstance(outer) ? outer : newInstance(enclosing, null);
                Constructor<?> c = clazz.getDeclaredConstructor(enclosing);
                c.setAccessible(true);
                return c.newInstance(owner);
            }
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.setAccessible(true);
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot set " + field, e);
        }
    }
}
