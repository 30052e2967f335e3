/*
 * Object with no properties, so Gson copies no values into it.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

object ForgotPasswordModel
