package com.jallevel.core.common.validator;

/**
 * A form control whose value is checked by ObjectUtil.validateAll.
 * getBlank() tells whether the value may be empty, getVName() is the name shown in the message.
 */
public interface IValidator {
    boolean getBlank();

    String getVName();

    /** The rule Validators checks the value against: "" for none, else one of Validators' rule names. */
    String getValidType();
}
