/*
 * Adds no members; T reaches only f_2, while V reaches both supertypes.
 */
package cj

interface e_2<T, V> : f_2<T, V>, g_2<V>
