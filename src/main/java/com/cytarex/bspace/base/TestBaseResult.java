/*
 * Serializable type with no fields, only a fixed serialVersionUID.
 */
package com.cytarex.bspace.base;

import java.io.Serializable;

public class TestBaseResult implements Serializable{
    private  static final long serialVersionUID=1L;
}
