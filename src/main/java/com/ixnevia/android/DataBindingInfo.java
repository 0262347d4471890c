/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.ixnevia.android;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
