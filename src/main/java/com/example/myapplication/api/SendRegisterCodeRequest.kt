/*
 * Carries the email address for a register-code request body.
 */
package com.example.myapplication.api

data class SendRegisterCodeRequest(val email: String)
