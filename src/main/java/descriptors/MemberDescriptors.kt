package descriptors

/** A function of a class. */
interface SimpleFunctionDescriptor

/** A property of a class. */
interface PropertyDescriptor

/** A constructor of a class. */
interface ClassConstructorDescriptor
