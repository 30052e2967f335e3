/*
 * Lists the icon formats, and each constant carries its lowercase format text.
 */
package com.ixtadex.inspect4all.common.api.v3.model.icon.request

enum class IconFormat(val value: String) {
    SVG("svg"),
    PDF("pdf")
}
