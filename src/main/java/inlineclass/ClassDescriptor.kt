package inlineclass

/** A class of the analysed code. */
interface ClassDescriptor
