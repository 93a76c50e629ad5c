package com.alridex.veda.login

/**
 * The fields of the login response that the account list keeps.
 */
class LoginResponseModel(val name: String?, val username: String?, val image: String?)
