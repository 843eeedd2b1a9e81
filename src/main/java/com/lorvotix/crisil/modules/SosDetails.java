package com.lorvotix.crisil.modules;

/**
 * Element type of the getsSOSDetails reply; no caller reads its fields.
 */
public class SosDetails {

}
