package com.alridex.veda.model

/**
 * One account of the "studentList" preference; studentDetails is the account's login JSON.
 */
class Student {
    var name: String? = null
    var image: String? = null
    var userName: String? = null
    var studentDetails: String? = null
}
