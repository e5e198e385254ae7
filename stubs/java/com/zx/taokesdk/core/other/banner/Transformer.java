// Stand-in for the banner widget's page animations (com.zx.taokesdk.core.other.banner.Transformer):
// Default is the plain slide.
package com.zx.taokesdk.core.other.banner;

public enum Transformer { Default }
