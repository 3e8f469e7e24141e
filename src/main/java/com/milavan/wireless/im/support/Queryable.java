/*
 * Wraps a List and adds query helpers over it: mapping (each with Func), visiting (each with
 * Action), keeping or dropping by predicate (select and filter), searching (first and exist) and
 * folding (join). Each List method forwards straight to the wrapped list, so a Queryable reads and
 * writes through to whatever list it was built on. Instance helpers pass this to the static
 * overloads, and the Collection overloads first go through changeCollection to get a List.
 * Mapping, select and filter build their results in a new ArrayList, except when select or filter
 * gets a null predicate.
 */
package com.milavan.wireless.im.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 支持可查询的列表
 */
public class Queryable<T> implements Serializable,List<T> {
    /**
     * The wrapped list is not copied by the List constructor, so changes made through either the
     * Queryable or the caller's reference are seen by both.
     */
    private List<T> mList;
    public Queryable(List<T> list){
        this.mList=list;
    }
    @SuppressWarnings("unchecked")
    public Queryable(Collection<T> list){
        this.mList=changeCollection(list);
    }

    @SuppressWarnings("unchecked")
    public Queryable(T[] array){
        // Arrays.asList is fixed-size and backed by the array, so add, remove and clear on this
        // Queryable throw UnsupportedOperationException, while set writes into the array.
        this.mList= Arrays.asList(array);
    }

    public void add(int index, T t) {
        mList.add(index, t);
    }

    public boolean add(T t) {
        return mList.add(t);
    }

    /**
     * 附加元素
     */
    public Queryable<T> append(T t){
        // Returns this so calls can be chained; for example, createEmpty().append(a).append(b)
        // yields [a, b].
        add(t);
        return this;
    }

    public boolean addAll(int index, Collection<? extends T> list) {
        return mList.addAll(index, list);
    }

    public boolean addAll(Collection<? extends T> list) {
        return mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    public boolean contains(Object o) {
        return mList.contains(o);
    }

    public boolean containsAll(Collection<?> list) {
        return mList.containsAll(list);
    }

    public T get(int index) {
        return mList.get(index);
    }

    public int indexOf(Object o) {
        return mList.indexOf(o);
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public Iterator<T> iterator() {
        return mList.iterator();
    }

    public int lastIndexOf(Object o) {
        return mList.lastIndexOf(o);
    }

    public ListIterator<T> listIterator() {
        return mList.listIterator();
    }

    public ListIterator<T> listIterator(int index) {
        return mList.listIterator(index);
    }

    public T remove(int index) {
        return mList.remove(index);
    }

    public boolean remove(Object o) {
        return mList.remove(o);
    }

    public boolean removeAll(Collection<?> list) {
        return mList.removeAll(list);
    }

    public boolean retainAll(Collection<?> list) {
        return mList.retainAll(list);
    }

    public T set(int index, T t) {
        return mList.set(index, t);
    }

    public int size() {
        return mList.size();
    }

    public List<T> subList(int from, int to) {
        return mList.subList(from, to);
    }

    public Object[] toArray() {
        return mList.toArray();
    }

    /**
     * This method's T is a new type parameter that hides the class's T.
     */
    public <T> T[] toArray(T[] a) {
        return mList.toArray(a);
    }

    /**
     * 对集合中的数据进行返回重新映射
     */
    public <TResult> Queryable<TResult> each(Func<T,TResult> func){
        return each(this, func);
    }

    /**
     * 将指定的数据与本集合整合
     */
    public <TSource> Queryable<T> merge(Queryable<TSource> source, Func<TSource,T> func){
        // Maps every element of source through func and appends the results, in source order, to
        // this list, then returns this for chaining.
        this.addAll(each(source,func));
        return this;
    }


    /**
     * 对集合中的数据进行返回重新映射
     * @param list 列表
     * @param func 映射
     */
    public static <TSource,TResult> Queryable<TResult> each(List<TSource> list, Func<TSource, TResult> func){
        // A null list or a null func yields null rather than an empty Queryable, so callers must
        // check the result.
        if(list==null){
            return null;
        }
        if(func==null){
            return null;
        }

        // The output keeps the input order and size; for example, mapping [1, 2, 3] with x -> x *
        // 10 gives [10, 20, 30].
        List<TResult> dest=new ArrayList<>();
        for (TSource src:list) {
            dest.add(func.map(src));
        }

        return new Queryable<>(dest);
    }


    /**
     * 对集合中的数据进行返回重新映射
     * @param list 列表
     * @param func 映射
     */
    public static <TSource,TResult> Queryable<TResult> each(TSource[] list, Func<TSource, TResult> func){
        // The array is wrapped, not copied, before mapping.
        return each(Arrays.asList(list),func);
    }

    /**
     * 对集合中的数据进行返回重新映射
     * @param list 列表
     * @param func 映射
     */
    public static <TSource,TResult> Queryable<TResult> each(Collection<TSource> list, Func<TSource, TResult> func) {
        return each(changeCollection(list),func);
    }


    /**
     * 迭代，主要用于for循环
     */
    public void each(Action<T> action){
        each(this, action);
    }


    /**
     * 迭代，主要用于for循环
     */
    public static <T> void each(List<T> list, Action<T> action){
        // A null list or null action is silently ignored; otherwise action.done runs once per
        // element in iteration order.
        if(list!=null && action!=null){
            for (T t:list) {
                action.done(t);
            }
        }
    }

    /**
     * 迭代，主要用于for循环
     */
    public static <T> void each(Collection<T> list, Action<T> action){
       each(changeCollection(list),action);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> changeCollection(Collection<T> list){
        // A List comes back as the same instance, so later changes show through; any other
        // collection is copied into a new ArrayList in its iteration order.
        return (list instanceof List)? (List<T>)list : new ArrayList<>(list);
    }

    /**
     * 筛选出需要的数据
     */
    public Queryable<T> select(Predicate<T> predicate){
        return select(this,predicate);
    }

    /**
     * 筛选出需要的数据
     */
    public static <T> Queryable<T> select(List<T> list, Predicate<T> predicate){
        if(list==null){
            return null;
        }
        if(predicate==null){
            // With no predicate, the result wraps the very same list, not a copy, so changes to it
            // reach the source.
            return new Queryable<>(list);
        }

        List<T> dest=new ArrayList<>();
        for (T src:list){
            // Keeps the elements for which is returns true; for example, [1, 2, 3, 4] with an even
            // test gives [2, 4].
            if(predicate.is(src)){
                dest.add(src);
            }
        }

        return new Queryable<>(dest);
    }


    /**
     * 筛选出需要的数据
     */
    public static <T> Queryable<T> select(Collection<T> list, Predicate<T> predicate){
        return select(changeCollection(list),predicate);
    }

    /**
     * 查找第一个符合条件的数据
     */
    public static <T> T first(Iterable<T> list, Predicate<T> predicate){
        if(list==null){
            return null;
        }
        if(predicate==null){
            return null;
        }

        // Stops at the first match; a null return cannot tell "no match" apart from a matching
        // null element.
        for (T t:list) {
            if(predicate.is(t)){
                return t;
            }
        }

        return null;
    }


    /**
     * 剔除掉不需要的数据
     */
    public static <T> Queryable<T> filter(List<T> list, Predicate<T> predicate){
        if(list==null){
            return null;
        }
        if(predicate==null){
            // As in select, a null predicate wraps the input list itself.
            return new Queryable<>(list);
        }

        List<T> dest=new ArrayList<>();
        for (T src:list){
            // This is the inverse of select: it drops the elements for which is returns true, so
            // [1, 2, 3, 4] with the even test gives [1, 3].
            if(!predicate.is(src)){
                dest.add(src);
            }
        }

        return new Queryable<>(dest);
    }

    /**
     * 剔除掉不需要的数据
     */
    public static <T> Queryable<T> filter(Collection<T> list, Predicate<T> predicate){
        return filter(changeCollection(list),predicate);
    }

    /**
     * 剔除掉不需要的数据
     */
    public Queryable<T> filter(Predicate<T> predicate){
        return filter(this,predicate);
    }


    /**
     * 查找是否存在满足条件的数据
     */
    public static <T> boolean exist(Collection<T> list, Predicate<T> predicate){
        if(list==null){
            return false;
        }

        if(predicate==null){
            return false;
        }

        // Returns true on the first match without checking the rest; a null list or null predicate
        // counts as no match.
        for (T t:list) {
            if(predicate.is(t)){
                return true;
            }
        }

        return false;
    }

    /**
     * 将数据中的内容连接成一个任意类型T
     */
    public T join(Aggregate<T> aggregate){
        return  join(this,aggregate);
    }

    /**
     * 将数据中的内容连接成一个任意类型T
     */
    public static <T> T join(List<T> list, Aggregate<T> aggregate){
        // Folds from left to right by calling aggregate.join(element, accumulator), with the
        // accumulator starting at null. The first call therefore sees null, and an empty or null
        // list returns null.
        T result=null;
        if( aggregate!=null && list!=null){
            for (T t:list){
                result= aggregate.join(t,result);
            }
        }
        return result;
    }

    /**
     * 将数据中的内容连接成一个字符串
     * @param list 需要连接的列表
     * @param separator 分割线
     */
    public static String join(List<String> list, final String separator){
        return join(list, new Aggregate<String>() {
            @Override
            public String join(String attach, String source) {
                // The accumulator is null only for the first element. Tracing ["a", "b", "c"] with
                // ",": "a", then "a,b", then "a,b,c". An empty list returns null, not "".
                if(source!=null) {
                    source += separator + attach;
                }else{
                    source=attach;
                }
                return source;
            }
        });
    }

    /**
     * 将数据中的内容连接成一个字符串
     * @param list 需要连接的列表
     * @param separator 分割线
     */
    public static String join(String[] list, final String separator){
        return join(Arrays.asList(list), separator);
    }

    /**
     * 创建一个空的列表
     * @return 空的列表
     */
    public static <T> Queryable<T> createEmpty(){
        // Backed by a growable ArrayList, unlike a Queryable built from an array, so add and
        // remove work.
        return new Queryable<T>(new ArrayList<T>());
    }

}
