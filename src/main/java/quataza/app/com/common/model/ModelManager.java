/*
 * Holds three values of independent generic types, set once in the constructor and only read back
 * through getters afterwards.
 */
package quataza.app.com.common.model;

/**
 * 一个 Presenter 使用的三个 Model
 */
public class ModelManager<T, E, K> {
    private final T t;
    private final E e;
    private final K k;

    public ModelManager(T t, E e, K k) {
        this.t = t;
        this.e = e;
        this.k = k;
    }

    public T getT() {
        return t;
    }

    public E getE() {
        return e;
    }

    public K getK() {
        return k;
    }
}
