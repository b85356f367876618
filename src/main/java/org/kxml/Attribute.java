/*
 * Holds one XML attribute as a namespace, name and value, with an empty string standing for no
 * namespace; toString writes name="value", prefixed by {namespace} when a namespace is set.
 */
package org.kxml;

public class Attribute {
            String namespace;
            String name;
            String value;

            public Attribute(String name,String value) {
                namespace = "";
                this.name = name;
                this.value = value;
            }

            public Attribute(String namespace,String name,String value) {
                // A null namespace is stored as "" so the equals call in toString works.
                this.namespace = (namespace==null) ? "" : namespace;
                this.name = name;
                this.value = value;
            }

            public String getValue() {
                return value;
            }
            
            public String getName() {
                return name;
            }
             
            public String getNamespace() {
                return namespace;
            }

           	public String toString() {
		          return (namespace.equals("") ? name : "{"+namespace+"}"+name)+"=\""+value+"\"";
            }
}
