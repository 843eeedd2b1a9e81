package com.lorvotix.crisil;

import android.content.DialogInterface;

/**
 * Empty abstract base; subclasses must supply onClick themselves.
 */
abstract class ConfirmClickBase implements DialogInterface.OnClickListener
{
}
