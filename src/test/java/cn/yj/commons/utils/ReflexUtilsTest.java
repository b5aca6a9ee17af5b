/*
 * JUnit 4 tests that pin down ReflexUtils behaviour on a small Person fixture whose fields stay
 * null unless person() or the test sets them. Its getters are irregular: hidden has none and
 * code's getter is spelled getcode, so the tests can show which lookups need a getter and how the
 * getter name is found. The helper classes Names and Nested give superclasses with a plain type
 * argument and a parameterized one. Every test builds its own Person, so no state passes between
 * tests.
 */
package cn.yj.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReflexUtilsTest {

    public static class Person {
        Long id;
        String name;
        Integer age;
        Double score;
        Boolean active;
        String code;
        Object data;
        /**
         * hidden has no getter; getKeyValues and getPropertiesAndValuesIsNotNull are expected to
         * leave it out even though person() gives it a value.
         */
        String hidden;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getAge() {
            return age;
        }

        public Double getScore() {
            return score;
        }

        public Boolean getActive() {
            return active;
        }

        /**
         * The name is getcode rather than getCode, so getVal finds code's value only through the
         * plain "get" plus field name form.
         */
        public String getcode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }

    static class Names extends ArrayList<String> {
    }

    /**
     * The type argument List<Long> is itself parameterized rather than a Class, and the test
     * expects Object for it.
     */
    static class Nested extends ArrayList<List<Long>> {
    }

    /**
     * Only id, name and hidden are set; typedReadRules relies on every other field being null.
     */
    private static Person person() {
        Person p = new Person();
        p.id = 7L;
        p.name = "ann";
        p.hidden = "no getter";
        return p;
    }

    @Test
    public void superClassGenericTypeGivesClassArgument() {
        assertEquals(String.class, ReflexUtils.getSuperClassGenericType(Names.class, 0));
    }

    @Test
    public void superClassGenericTypeFallsBackToObject() {
        assertEquals(Object.class, ReflexUtils.getSuperClassGenericType(Person.class, 0));
        // Names has one type argument, so indexes 1 and -1 are out of range and are expected to
        // give Object rather than throw.
        assertEquals(Object.class, ReflexUtils.getSuperClassGenericType(Names.class, 1));
        assertEquals(Object.class, ReflexUtils.getSuperClassGenericType(Names.class, -1));
        assertEquals(Object.class, ReflexUtils.getSuperClassGenericType(Nested.class, 0));
    }

    @Test
    public void propertiesAndValuesJoinNonNullOnes() {
        // The result holds two strings, names then values, each comma-joined in declaration order:
        // id=7 and name=ann give "id,name" and "7,ann". An all-null Person gives two empty
        // strings.
        assertEquals(Arrays.asList("id,name", "7,ann"), ReflexUtils.getPropertiesAndValuesIsNotNull(person()));
        assertEquals(Arrays.asList("", ""), ReflexUtils.getPropertiesAndValuesIsNotNull(new Person()));
    }

    @Test
    public void propertisListsDeclaredFieldNames() {
        // The list includes hidden, so getPropertis does not depend on getters, and it follows
        // declaration order.
        assertEquals(Arrays.asList("id", "name", "age", "score", "active", "code", "data", "hidden"),
                ReflexUtils.getPropertis(Person.class));
    }

    @Test
    public void keyValuesSkipNullValuesAndFieldsWithoutGetter() {
        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("id", 7L);
        expected.put("name", "ann");
        // HashMap equality ignores order, so the test checks only which keys appear and their
        // values.
        assertEquals(expected, ReflexUtils.getKeyValues(person()));
    }

    @Test
    public void valReadsCamelCaseGetterThenGetPlusFieldName() throws Exception {
        Person p = person();
        p.code = "c1";
        assertEquals("ann", ReflexUtils.getVal(p, Person.class.getDeclaredField("name")));
        assertEquals("c1", ReflexUtils.getVal(p, Person.class.getDeclaredField("code")));
    }

    @Test
    public void fieldTypeIsDeclaredTypeOrNullWhenMissing() {
        assertEquals(Long.class, ReflexUtils.getFieldType(Person.class, "id"));
        assertNull(ReflexUtils.getFieldType(Person.class, "missing"));
    }

    @Test
    public void typedReads() {
        Person p = person();
        p.age = 30;
        p.score = 2.5;
        p.active = true;
        assertEquals("ann", ReflexUtils.getString("name", p));
        assertEquals(Long.valueOf(7L), ReflexUtils.getLong("id", p));
        // score is a Double; 2.5 is exactly representable as a float, so comparing against Float
        // 2.5f is exact.
        assertEquals(Float.valueOf(2.5f), ReflexUtils.getFloat("score", p));
        assertEquals(Double.valueOf(2.5), ReflexUtils.getDouble("score", p));
        assertTrue(ReflexUtils.getBoolean("active", p));
        assertEquals(Integer.valueOf(30), ReflexUtils.getInteger("age", p));
    }

    @Test
    public void typedReadRules() {
        assertNull(ReflexUtils.getLong("missing", person()));
        // name holds a non-Boolean String, and false is expected here, whereas the null active
        // field gives null below.
        assertFalse(ReflexUtils.getBoolean("name", person()));
        // age is null, yet getString is expected to return an empty string, while the other typed
        // reads of a null field return null.
        assertEquals("", ReflexUtils.getString("age", person()));
        assertNull(ReflexUtils.getLong("age", person()));
        assertNull(ReflexUtils.getFloat("score", person()));
        assertNull(ReflexUtils.getDouble("score", person()));
        assertNull(ReflexUtils.getBoolean("active", person()));
        assertNull(ReflexUtils.getInteger("age", person()));
    }

    @Test
    public void bytesDeserializeBackToValue() throws Exception {
        byte[] bytes = ReflexUtils.getBytes("name", person());
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        // The bytes must be standard Java serialization output, since ObjectInputStream reads them
        // back to the original String.
        assertEquals("ann", in.readObject());
    }

    @Test
    public void bytesOfNonSerializableValueAreNull() {
        Person p = person();
        // A plain Object is not Serializable, and getBytes is expected to return null rather than
        // throw.
        p.data = new Object();
        assertNull(ReflexUtils.getBytes("data", p));
    }
}
