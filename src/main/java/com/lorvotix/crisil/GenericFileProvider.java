/*
 * Subclass that adds nothing to FileProvider; all behaviour comes from its parent.
 */
package com.lorvotix.crisil;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
