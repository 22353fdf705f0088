/*
 * A sortable row of a foreign key list; sorting puts the columns of each key together, in key
 * order.
 */
package com.elvezo.commonmain.domain.service

/**
 * One row of PRAGMA foreign_key_list: a column of foreign key [id], in place [sequence], ordered by
 * id, then sequence.
 */
class ForeignKeyWithSequence(
    val id: Int,
    val sequence: Int,
    val from: String,
    val to: String,
) : Comparable<ForeignKeyWithSequence> {
    override fun compareTo(other: ForeignKeyWithSequence): Int {
        val idComparison = id - other.id
        // The subtraction gives the sign of the difference. For ids 2 and 5 it returns -3, placing
        // id 2 first; equal ids fall back to sequence.
        return if (idComparison == 0) sequence - other.sequence else idComparison
    }
}
