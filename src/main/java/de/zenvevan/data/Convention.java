/*
 * Persisted convention entry with a code column; its constructor marks it as
 * OBJECT_TYPE.CONVENTION.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class Convention extends BaseActivityContent implements Serializable {
    @Column(name = "code")
    private String code;

    public Convention() {
        super();
        mObjectType = OBJECT_TYPE.CONVENTION;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
