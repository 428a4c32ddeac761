package com.jallevel.core.common.controls.form;

/**
 * A form control that carries a value under a name, filled and read by ObjectUtil.
 */
public interface IProperty {
    String getName();

    Object getValue();

    void setValue(String value);
}
