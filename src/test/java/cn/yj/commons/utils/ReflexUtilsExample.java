/*
 * Builds one Book whose fields are preset, then prints the result of a series of ReflexUtils calls
 * on it, each labelled with the method's name. Shelf serves only as a class whose superclass
 * carries a concrete generic argument.
 */
package cn.yj.commons.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 示例：对一个小bean调用ReflexUtils的每个公开方法并打印结果
 */
public class ReflexUtilsExample {

    public static class Book {
        Long id = 1L;
        String title = "Dune";
        Double price = 9.5;
        Integer pages = 412;
        Boolean available = true;
        /**
         * note is left null, so the output shows how the calls that skip null values leave this
         * field out.
         */
        String note;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Double getPrice() {
            return price;
        }

        public Integer getPages() {
            return pages;
        }

        public Boolean getAvailable() {
            return available;
        }

        public String getNote() {
            return note;
        }
    }

    /**
     * Shelf fixes ArrayList's type argument to Book, so getSuperClassGenericType(Shelf.class, 0)
     * has a concrete class to report.
     */
    static class Shelf extends ArrayList<Book> {
    }

    public static void main(String[] args) throws Exception {
        Book book = new Book();
        System.out.println("getSuperClassGenericType: " + ReflexUtils.getSuperClassGenericType(Shelf.class, 0));
        System.out.println("getPropertiesAndValuesIsNotNull: " + ReflexUtils.getPropertiesAndValuesIsNotNull(book));
        System.out.println("getPropertis: " + ReflexUtils.getPropertis(Book.class));
        System.out.println("getKeyValues: " + ReflexUtils.getKeyValues(book));
        // getVal takes a Field rather than a name, and getDeclaredField throws
        // NoSuchFieldException when the name is absent, which is why main declares throws
        // Exception.
        System.out.println("getVal(title): " + ReflexUtils.getVal(book, Book.class.getDeclaredField("title")));
        System.out.println("getFieldType(price): " + ReflexUtils.getFieldType(Book.class, "price"));
        System.out.println("getString(title): " + ReflexUtils.getString("title", book));
        System.out.println("getLong(id): " + ReflexUtils.getLong("id", book));
        // price holds a Double, so getFloat here converts across numeric types; the tests expect
        // 2.5 to come back as Float 2.5.
        System.out.println("getFloat(price): " + ReflexUtils.getFloat("price", book));
        System.out.println("getDouble(price): " + ReflexUtils.getDouble("price", book));
        System.out.println("getBoolean(available): " + ReflexUtils.getBoolean("available", book));
        System.out.println("getInteger(pages): " + ReflexUtils.getInteger("pages", book));
        // An array's own toString gives only its type and hash, so Arrays.toString is used to
        // print the bytes.
        System.out.println("getBytes(title): " + Arrays.toString(ReflexUtils.getBytes("title", book)));
    }
}
