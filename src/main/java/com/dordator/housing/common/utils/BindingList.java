package com.dordator.housing.common.utils;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.LayoutRes;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds an {@link ObservableList} together with its {@link ItemBinding}.
 */
public class BindingList<T> {

    public ObservableList<T> items= new ObservableArrayList<>();
    public ItemBinding<T> itemBinding;

    public BindingList(int bindingVariable, @LayoutRes int layoutRes) {
        itemBinding= ItemBinding.of(bindingVariable, layoutRes);
    }

    /**
     * Binds an extra variable to every item.
     *
     * @param value The common value, such as a ViewModel or Presenter.
     */
    public void bindVariable(int bindingVariable, Object value) {
        itemBinding.bindExtra(bindingVariable, value);
    }

    /**
     * Binds an action callback to every item.
     *
     * @param action A callback to pass to the ViewModel
     */
    public void bindAction(int bindingVariable, Consumer<T> action) {
        itemBinding.bindExtra(bindingVariable, action);
    }

    /**
     * Binds a predicate to every item.
     *
     * @param predicate The predicate to pass to the ViewModel
     */
    public void bindFilter(int bindingVariable, Predicate<T> predicate) {
        itemBinding.bindExtra(bindingVariable, predicate);
    }

    /**
     * Represents an operation that accepts a single input argument
     * and returns no result.
     *
     * @param <T> the type of the input to the operation.
     */
    public interface Consumer<T> {

        /**
         * Performs this operation on the given argument.
         *
         * @param t the input argument.
         */
        void accept(T t);
    }

    /**
     * Represents a predicate that accepts a single input argument
     * and returns a boolean result.
     *
     * @param <T> the type of the input to the predicate.
     */
    public interface Predicate<T> {

        /**
         * Evaluates this predicate on the given argument.
         *
         * @param t the input argument.
         */
        boolean test(T t);
    }

}
