/*
 * Two-value result marking a note operation as succeeded or failed.
 */
package Models

enum class NoteTransactionSuccess { SUCCESS, FAILURE }
