/*
 * Application class that takes all its behaviour from HiltBaseApplication, adding none.
 */
package com.ixtadex.inspect4all.installed

import app.di.HiltBaseApplication

class IncontrolApplicationWrapper : HiltBaseApplication()
