/*
 * Holds the Application it is built with and declares no members.
 */
package service

import android.app.Application

class ServiceClient(private val application: Application)
