/*
 * An empty FileProvider subclass; all behaviour comes from FileProvider.
 */
package com.renvaria.android.onr

import android.support.v4.content.FileProvider

class GenericFileProvider : FileProvider()
