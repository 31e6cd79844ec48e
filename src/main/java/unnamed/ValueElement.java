/*
 * Immutable name and value pair with value-based equality, hashing and a readable toString.
 */
package unnamed;

public final class ValueElement {
   public final String name;
   public final Object value;

   /**
    * Arguments come value first and name second, the reverse of the field order.
    */
   public ValueElement(Object value, String name) {
      this.name = name;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(this != other) {
         if(other instanceof ValueElement) {
            ValueElement element = (ValueElement)other;
            // Names are compared with String.equals, so a null name throws NullPointerException;
            // values are compared through rg2.a.
            if(this.name.equals(element.name) && rg2.a(this.value, element.value)) {
               return equal;
            }
         }

         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      Object value = this.value;
      int valueHash;
      // A null value hashes as 0, so name "a" (hash 97) with a null value gives 97 * 31 = 3007.
      if(value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      return nameHash * 31 + valueHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ValueElement(name=");
      builder.append(this.name);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }
}
