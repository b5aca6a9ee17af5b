/*
 * Reads bean properties by reflection. Each typed reader finds a field declared on the object's
 * runtime class, fetches its value through a public no-argument getter found by getVal, and then
 * converts or serializes it. getVal is the shared step: it tries the capitalized getter name
 * first, falls back to "get" plus the raw field name, and otherwise returns null.
 * getPropertiesAndValuesIsNotNull and getKeyValues walk every declared field and keep only
 * non-null values. getSuperClassGenericType resolves a type argument of the direct superclass.
 */
package cn.yj.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 反射工具类
 *
 */
public class ReflexUtils {
    private static Logger logger = LoggerFactory.getLogger(ReflexUtils.class);
    /**
     * 获得class的父类的第index个泛型参数的类型，取不到时返回Object.class
     *
     * @param clazz
     *            要查询的class
     * @param index
     * @return
     */
    public static Class<?> getSuperClassGenericType(final Class<?> clazz, final int index) {
        // Only the direct superclass is inspected. For class Foo extends Base<User, Long>, index 1
        // yields Long.class, while a raw or non-generic superclass gives Object.class.
        Type genType = clazz.getGenericSuperclass();// 得到所属于的class的带泛型的父类
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();// 得到泛型参数
        // An argument that is itself parameterized (such as List<String>) or a type variable is a
        // Type but not a Class, so it also falls back to Object.class. The bounds check guards
        // against an out-of-range index.
        if (index >= params.length || index < 0 || !(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) params[index];
    }

    /**
     * 
     * @Description:通过反射获取字段名称与values
     *
     * @param object
     * @return
     */
    public static List<String> getPropertiesAndValuesIsNotNull(Object object) {
        Class<?> aClass = object.getClass();
        // getDeclaredFields covers this class only, not superclass fields, and includes static
        // ones. A field with no matching getter makes getVal log an error and return null, so that
        // field is skipped.
        Field[] declaredFields = aClass.getDeclaredFields();
        List list = new ArrayList();
        StringBuffer columns = new StringBuffer();
        StringBuffer values = new StringBuffer();
        for (Field field : declaredFields) {
            Object val = getVal(object, field);
            if (val != null) {
                // The comma is added before every entry except the first, so the two strings stay
                // aligned. With fields id=1, name=null and age=3, the result is "id,age" and
                // "1,3".
                if (columns.length() > 0) {
                    columns.append(",");
                    values.append(",");
                }
                columns.append(field.getName());
                values.append(val);
            }
        }
        // Index 0 holds the names and index 1 holds the values. If every value is null, both
        // entries are empty strings rather than the list being empty.
        list.add(columns.toString());
        list.add(values.toString());
        return list;
    }

    /**
     * 
     * @Description:通过反射获取类的字段名称
     *
     * @param aClass
     * @return List<String>
     */
    public static List<String> getPropertis(Class<?> aClass) {
        // Names come in the order returned by getDeclaredFields. Inherited fields are not listed.
        Field[] declaredFields = aClass.getDeclaredFields();
        List list = new ArrayList();
        for (Field field : declaredFields) {
            list.add(field.getName());
        }
        return list;
    }

    /**
     * 
     * @Description:通过反射获取获取字段名称与values放入map中
     *
     * @param object
     * @return Map<String, Object>
     */
    public static Map<String, Object> getKeyValues(Object object) {
        Class<?> aClass = object.getClass();
        Field[] declaredFields = aClass.getDeclaredFields();
        Map<String, Object> param = new HashMap<String, Object>();
        for (Field field : declaredFields) {
            Object val = getVal(object, field);
            // Null values are left out, so a missing key and a null property look the same to the
            // caller.
            if (val != null) {
                param.put(field.getName(), val);
            }
        }
        return param;
    }

    /**
     * 
     * @Description:通过反射调用get方法获取字段的值
     *
     * @param object
     * @param field
     * @return
     */
    public static Object getVal(Object object, Field field) {
        Class<?> aClass = object.getClass();
        String fieldName = field.getName();
        // 此处只是简单实现
        String first = fieldName.substring(0, 1).toUpperCase();
        String getterName = "get" + first + fieldName.substring(1);
        Method method;
        // This flag stays true when the getter exists but invoking it fails. In that case the
        // fallback name is not tried and null is returned.
        boolean camelGetterFound = true;
        Object val = null;
        try {
            // getMethod finds public methods only, including inherited ones, so a private getter
            // is not used.
            method = aClass.getMethod(getterName, new Class[] {});
            return method.invoke(object, new Object[] {});
        } catch (NoSuchMethodException e) {
            camelGetterFound = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 找不到驼峰式get方法时，尝试"get"+字段名
        if (!camelGetterFound) {
            // The second attempt uses the field name unchanged; field "name" gives "getname".
            getterName = "get" + fieldName;
            try {
                method = aClass.getMethod(getterName, new Class[] {});
                val = method.invoke(object, new Object[] {});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                logger.error("2 get,set 方法遵循驼峰方式", e);
                logger.error("没有此方法," + aClass.getName() + "：" + getterName + "()", e);
            }
            logger.info("");
        }
        // The result is null when the fallback getter returned null or could not be found or
        // invoked.
        return val;
    }

    /**
     * 
     * @Description:获得属性类型
     *
     * @param aClass
     * @param fieldName
     * @return
     */
    public static Class<?> getFieldType(Class<?> aClass, String fieldName) {

        try {
            // Only fields declared directly on aClass are found. An unknown name prints the stack
            // trace and returns null.
            Field field = aClass.getDeclaredField(fieldName);
            return field.getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得String类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static String getString(String fieldName, Object obj) {

        try {
            // Both a missing field and a null value return the empty string, so callers cannot
            // tell them apart.
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            return val == null ? "" : val.toString();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获得Long类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static Long getLong(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // The value's text is parsed, so a non-numeric value such as "abc" throws
            // NumberFormatException to the caller. A Long-typed value parses cleanly.
            return val == null ? null : Long.valueOf(val.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得Float类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static Float getFloat(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // Parsing goes through toString, so an Integer 3 becomes 3.0f. Text that is not a
            // number throws NumberFormatException.
            return val == null ? null : Float.valueOf(val.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得Double类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static Double getDouble(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // Same parsing path as getFloat. A missing field or null value gives null, not zero.
            return val == null ? null : Double.valueOf(val.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得Boolean类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static Boolean getBoolean(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // Boolean.valueOf yields true only for the text "true" in any letter case. Every other
            // non-null value gives false.
            return val == null ? null : Boolean.valueOf(val.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得byte类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static byte[] getBytes(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // A null value is still passed on and serialized as a null reference, so a byte array
            // is returned rather than null.
            return toByteArray(val);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 
     * @Description: 将Object对象序列化成byte[]
     *
     * @param obj
     * @return
     */
    private static byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // writeObject needs a Serializable value. Otherwise NotSerializableException, an
            // IOException, is caught below and null is returned.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            // The bytes are taken after flush, so the buffered object data is complete before the
            // streams are closed.
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * 获得int类型属性值
     * @param fieldName 字段
     * @param obj 对象
     * @return
     */
    public static Integer getInteger(String fieldName, Object obj) {

        try {
            Field f = obj.getClass().getDeclaredField(fieldName);
            Object val = getVal(obj, f);
            // A value such as a Long larger than the int range parses as text and throws
            // NumberFormatException.
            return val == null ? null : Integer.valueOf(val.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

}
