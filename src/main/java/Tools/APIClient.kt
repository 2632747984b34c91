/*
 * Declares an empty class with no members.
 */
package Tools

class APIClient
