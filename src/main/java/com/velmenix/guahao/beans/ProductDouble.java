/*
 * Pairs two Product references in named slots, each null until set. Serializing this object also
 * writes both products, which works because Product is Serializable.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class ProductDouble implements Serializable {

    private Product oneProduct = null;
    private Product twoProduct = null;

    public Product getOneProduct() {
        return oneProduct;
    }

    public void setOneProduct(Product oneProduct) {
        this.oneProduct = oneProduct;
    }

    public Product getTwoProduct() {
        return twoProduct;
    }

    public void setTwoProduct(Product twoProduct) {
        this.twoProduct = twoProduct;
    }

}
