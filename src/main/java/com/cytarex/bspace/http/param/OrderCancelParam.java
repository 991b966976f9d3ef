/*
 * Request parameter holding a public int id that can also be read and set through accessors.
 * Equality is decided by id alone.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class OrderCancelParam extends BaseParam {
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null)
            return false;
        // Requires the exact same class, so a subclass instance with the same id is not equal.
        if (getClass() != o.getClass())
            return false;

        OrderCancelParam other = (OrderCancelParam) o;
        if (id != other.id)
            return false;

        return true;
    }
}
