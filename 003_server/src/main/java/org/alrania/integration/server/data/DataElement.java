/*
 * Holds one typed value as a string plus a Type tag, and converts Java primitives, wrappers and
 * serialized objects into that form and back. Each setter stores the tag and a string form
 * together, while set(Type, String) first checks that numeric text parses. getValue turns the
 * stored string back into an object chosen by the tag. JAVA_OBJECT values go through Java
 * serialization and Base64 in serializedJavaObject and deserializeJavaObject, where reading is
 * limited to the classes the filter allows.
 */
package org.alrania.integration.server.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.alrania.io.KongaIoUtils;

public class DataElement
{
    /**
     * Each constant pairs a numeric id with the lower-case name that toString returns and
     * fromString matches.
     */
    public enum Type {
        UNKNOWN    (-1, "unknown"),
        INT        (0,  "int"),
        LONG       (1,  "long"),
        FLOAT      (2,  "float"),
        DOUBLE     (3,  "double"),
        DATE       (4,  "date"),
        STRING     (5,  "string"),
        BOOL       (6,  "bool"),
        TIMESPAN   (7,  "timespan"),
        BIT        (8,  "bit"),
        COLLECTION (9,  "collection"),
        JAVA_OBJECT(10, "javaobject");
        
        private final int id;
        private final String name;
        
        /**
         * Compares case-insensitively against each constant's name, so "INT" and "Int" both give
         * INT; any text that matches none of the names falls through to UNKNOWN, and a null
         * argument throws NullPointerException.
         */
        public static final Type fromString(String pAttribute) {
            if (pAttribute.equalsIgnoreCase(INT.toString())) {
                return INT;
            } else if (pAttribute.equalsIgnoreCase(LONG.toString())) {
                return LONG;
            } else if (pAttribute.equalsIgnoreCase(FLOAT.toString())) {
                return FLOAT;
            } else if (pAttribute.equalsIgnoreCase(DOUBLE.toString())) {
                return DOUBLE;
            } else if (pAttribute.equalsIgnoreCase(DATE.toString())) {
                return DATE;
            } else if (pAttribute.equalsIgnoreCase(STRING.toString())) {
                return STRING;
            } else if (pAttribute.equalsIgnoreCase(BOOL.toString())) {
                return BOOL;
            } else if (pAttribute.equalsIgnoreCase(TIMESPAN.toString())) {
                return TIMESPAN;
            } else if (pAttribute.equalsIgnoreCase(BIT.toString())) {
                return BIT;
            } else if (pAttribute.equalsIgnoreCase(COLLECTION.toString())) {
                return COLLECTION;
            } else if (pAttribute.equalsIgnoreCase(JAVA_OBJECT.toString())) {
                return JAVA_OBJECT;
            } else {
                return UNKNOWN;
            }
        }
        
        private Type(int pId, String pName) {
            this.id = pId;
            this.name = pName;
        }
        
        public String toString() {
            return this.name;
        }
        
        public int getId() {
            return this.id;
        }
    };

    
    
    /**
     * The classes that a JAVA_OBJECT element may hold: the JDK's value and collection classes and
     * the platform's own. Any other class in the serialized bytes is refused.
     */
    private static final ObjectInputFilter JAVA_OBJECT_FILTER = ObjectInputFilter.Config.createFilter(
        "java.lang.*;java.util.*;java.math.*;java.time.*;java.sql.*;org.alrania.**;!*");

    /**
     * value is the string form of the data and is read according to type; the setters update both
     * fields together.
     */
    private Type type = Type.UNKNOWN;
	private String value = null;
	
	
	
	
	
	/**
	 * Serializes the given <tt>Serializable</tt> and returns a new
	 * <tt>DataElement</tt> of type <tt>JAVA_OBJECT</tt> holding it.
	 * @param serializableObj the <tt>Serializable</tt>
	 * @return the new <tt>DataElement</tt>
	 * @throws IOException if there was a problem performing the serialization
	 * and Base64 encoding of the given <tt>Serializable</tt>
	 */
	public static DataElement serializedJavaObject(Serializable serializableObj) throws IOException
	{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        
        try
        {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(serializableObj);
            oos.flush();

            // Chunked encoding inserts line breaks every 76 characters, which decodeBase64 skips
            // when the element is read back.
            byte[] bytes = Base64.encodeBase64Chunked(baos.toByteArray());
            // The String constructor tags the element as STRING, so the type is overwritten next
            // to mark it as a serialized object.
            DataElement dataElem = new DataElement(new String(bytes));
            dataElem.type = Type.JAVA_OBJECT;
            
            return dataElem;
        }
        catch (UnsupportedEncodingException e)
        {
            // In the unlikely event that UTF-8 is not supported...
            e.printStackTrace();
            throw new RuntimeException(
                "Failed to get Base64 encoded bytes as a UTF-8 encoded string. Is " +
                    "UTF-8 not supported?",
                e
            );
        }
        finally
        {
            // Closing in finally releases the stream whether serialization succeeded or threw.
            if (oos != null)
            {
                KongaIoUtils.close(oos);
                oos = null;
            }
        }
	}
	
	
	
    /**
     * A fresh element holds empty text rather than null, so toString returns "" until a setter
     * runs.
     */
    public DataElement() {
        type = Type.UNKNOWN;
        value = "";
    }
	
	

	/**
	 * Throws NumberFormatException when a numeric type is given text that does not parse.
	 */
	public DataElement(Type type, String value) throws NumberFormatException {
		set(type, value);
	}
	
	
	/**
	 * Dispatches on the runtime class through set(Object), so an unsupported class gives an
	 * UNKNOWN element.
	 */
	public DataElement(Object object) {
		set(object);	
	}
	
	public DataElement(int i) {
		set(i);
	}
	
	public DataElement(long l) { 
		set(l); 
	}
	
	public DataElement(float f) {
		set(f);
	}
	
	public DataElement(double d) { 
		set(d); 
	}
	
	public DataElement(String s) { 
		set(s); 
	}
	
	public DataElement(boolean b) {
		set(b);
	}
	
	
	
	public Type getType() { 
		return this.type; 
	}
	
	
	
	public String toString() { 
		return this.value; 
	}
	

	
	public void set(int i) {
		this.type = Type.INT;
		this.value = Integer.toString(i);
	}

	public void set(long l) {
		this.type = Type.LONG;
		this.value = Long.toString(l);
	}

	public void set(String s) { 
		this.type = Type.STRING;
		this.value = s;
	}

	public void set(float f)  {
		this.type = Type.FLOAT;
		this.value = Float.toString(f);
	}
	
	public void set(double d) {
		this.type = Type.DOUBLE;
		this.value = Double.toString(d);
	}
	
	public void set(boolean b) {
		this.type = Type.BOOL;
		// Booleans are stored as "1" or "0", the same text that getValue and set(Type, String)
		// read back.
		this.value = b ? "1" : "0";
	}
	
	/**
	 * Stored exactly like set(boolean); only the tag differs, and getValue reads both tags the
	 * same way.
	 */
	public void setBit(boolean b) {
		this.type = Type.BIT;
		this.value = b ? "1" : "0";
	}
	
	
	
	/**
	 * Sends each supported wrapper and String to the matching typed setter; null and any other
	 * class, such as a Short or a Date, become UNKNOWN with empty text, and the other classes also
	 * print a warning to standard error.
	 */
	public void set(Object o) {
		if (o == null) {
			this.type = Type.UNKNOWN;
			this.value = "";
		} else if (o instanceof Integer) {
			set(((Integer)o).intValue());
		} else if (o instanceof Long) {
			set(((Long)o).longValue());
		} else if (o instanceof Double) {
			set(((Double)o).doubleValue());
		} else if (o instanceof Float) {
			set(((Float)o).floatValue());
		} else if (o instanceof Boolean) {
			set(((Boolean)o).booleanValue());
		} else if (o instanceof String) {
			set((String)o);
		} else {
			this.type = Type.UNKNOWN;
			this.value = "";
			System.err.println("Object of unknown type '" + o.getClass() + "' passed to DataElement.set()");
		}
	}
	
	
	
	/**
	 * Rebuilds a Java object from the string according to the tag; DATE, TIMESPAN, COLLECTION and
	 * UNKNOWN all reach the default branch and return null.
	 */
	public Object getValue() {
		switch (type) {
			case INT:     return Integer.valueOf(this.value);
			case LONG:    return Long.valueOf(this.value);
			case FLOAT:   return new Float(this.value);
			case DOUBLE:  return new Double(this.value);
			case STRING:  return this.value;
			// BIT and BOOL share this branch: only the exact text "1" is true and anything else is
			// false.
			case BIT:
			case BOOL:    
			{
				if (this.value.equals("1")) {
					return Boolean.TRUE;
				} else {
					return Boolean.FALSE;
				}
			}
			case JAVA_OBJECT:
			{
				// Failures are rethrown unchecked because getValue declares no checked exceptions;
				// a class the filter refuses surfaces here as an IOException.
				try
                {
                    return this.deserializeJavaObject();
                }
                catch (ClassNotFoundException cnfe)
                {
                    throw new IllegalStateException("Cannot read the Java object of this DataElement", cnfe);
                }
				catch (IOException ioe)
				{
					throw new IllegalStateException("Cannot read the Java object of this DataElement", ioe);
				}
			}
			case UNKNOWN: 
			default:      return null;
		}
	}
	
	
	/**
	 * These parse the stored text whatever the tag is, so a BOOL gives 0 or 1, and a STRING throws
	 * NumberFormatException unless its text is numeric.
	 */
	public int toInt() {
		return Integer.parseInt(this.value);
	}
	
	public long toLong() {
		return Long.parseLong(this.value);
	}
	
	public double toDouble() {
		return Double.parseDouble(this.value);
	}
	
	/**
	 * If this <tt>DataElement</tt>'s type is <tt>JAVA_OBJECT</tt>,
	 * returns the deserialized Base64 encoded string representation of
	 * the object. Only classes that JAVA_OBJECT_FILTER allows are read.
	 * @return the deserialized object
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	private Object deserializeJavaObject() throws ClassNotFoundException, IOException
	{
	    if (type == Type.JAVA_OBJECT)
	    {
            // Decoding skips the line breaks that chunked encoding added in serializedJavaObject.
            byte[] bytes = Base64.decodeBase64(this.value.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The filter is set before readObject because it checks each class as the stream is
            // read.
            ois.setObjectInputFilter(JAVA_OBJECT_FILTER);
            return ois.readObject();
	    }

	    throw new IllegalStateException(
	        "Internal Error: deserializeJavaObject() can only be called on a" +
                " DataElement of type JAVA_OBJECT!"
        );
	}
	

	
	
	/**
	 * Numeric types are parsed only to check the text, which is then stored unchanged: INT with
	 * "007" keeps "007", and getValue later yields 7. A null type throws NullPointerException at
	 * the switch.
	 */
	public void set(Type type, String value) throws NumberFormatException {
		switch (type) {
    		case INT:  {
    			Integer.parseInt(value); 
    			this.value = value;
    			break;
    		}
    		case LONG: { 
    			Long.parseLong(value); 
    			this.value = value;
    			break;
    		}
    		case STRING: 
    			this.value = value;
    			break;
    		case FLOAT: {
    			Float.parseFloat(value); 
    			this.value = value;
    			break;
    		}
    		case DOUBLE: {
    			Double.parseDouble(value); 
    			this.value = value;
    			break;
    		}
    		case BOOL: {
				// BOOL accepts "true" or "false" in any case, or "1" or "0"; anything else, such
				// as "yes", is stored as "0".
				if (value.equalsIgnoreCase("true") || value.equals("1")) {
					this.value = "1";
				} else if (value.equalsIgnoreCase("false") || value.equals("0")) {
					this.value = "0";
				} else {
					this.value = "0";
				}
				break;
    		}
    		case BIT: {
    			// BIT accepts only the exact digits, so "true" is stored as "0".
    			if (value.equals("0")) {
    				this.value = "0";
    			} else if (value.equals("1")) {
    				this.value = "1";
    			} else {
    				this.value = "0";
    			}
    			break;
    		}
            case JAVA_OBJECT:
            {
                this.value = value;
                break;
            }
    		// These types keep the text as given, with no parsing.
    		case DATE:
    		case TIMESPAN:
    		case COLLECTION:
    		
    		default:
    			this.value = value;
    			break;
		}
		
		// The tag is set only after the switch, so a failed parse leaves both the old type and the
		// old value in place.
		this.type = type;
	}
}
