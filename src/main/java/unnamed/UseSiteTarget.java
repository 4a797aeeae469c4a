/*
 * Lists three use-site targets: property, backing field and delegate field.
 */
package unnamed;

public enum UseSiteTarget {
   PROPERTY,
   BACKING_FIELD,
   DELEGATE_FIELD;

   UseSiteTarget() {
   }
}
