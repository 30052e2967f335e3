/*
 * Adds no members and only joins both a_2 supertypes under R.
 */
package cj

interface d_2<R> : a_2<R>, ji.a_2<R>
