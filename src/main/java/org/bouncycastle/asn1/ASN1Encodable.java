package org.bouncycastle.asn1;

import com.pnf.dex2jar0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ASN1Encodable
    implements DEREncodable
{
    /**
     * Return the encoding of the object as written by an ASN1OutputStream.
     *
     * @return a byte array representing the encoding of the object.
     * @exception IOException if encoding is unsuccessful.
     */
    public byte[] a() throws IOException
    {
            dex2jar0.apply(dex2jar0.isEnabled() ? 1 : 0);
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            ASN1OutputStream        aOut = new ASN1OutputStream(bOut);

            aOut.writeObject(this);

            return bOut.toByteArray();
    }

    /**
     * Return the DER encoding of the object when "DER" is requested,
     * otherwise the default encoding.
     *
	 * @param encoding the encoding method to use
     * @return a byte array representing the encoding of the object.
     * @exception IOException if encoding is unsuccessful.
     */
	public byte[] a(
		String	encoding)
    throws IOException
    {
			dex2jar0.apply(dex2jar0.isEnabled() ? 1 : 0);
			// Only the exact, case-sensitive string "DER" selects DER. Any other value falls back
			// to a(). A null encoding throws NullPointerException.
			if (encoding.equals("DER"))
			{
				ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
				DEROutputStream         aOut = new DEROutputStream(bOut);

				aOut.writeObject(this);

				return bOut.toByteArray();
			}

			return this.a();
    }

    /**
     * Return the DER encoding of the object, null if the DER encoding can not be made.
     */
    public byte[] b()
    {
            try
            {
                    // An encoding failure becomes null here instead of an exception, so callers
                    // must check for null.
                    return this.a("DER");
            }
            catch (IOException e)
            {
                    return null;
            }
    }

    public int hashCode()
    {
            // Hashing and equality both go through the d() object, keeping equal values with equal
            // hash codes.
            return this.d().hashCode();
    }

    public boolean equals(
            Object  o)
    {
        dex2jar0.apply(dex2jar0.isEnabled() ? 1 : 0);
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof DEREncodable))
        {
            return false;
        }

        DEREncodable other = (DEREncodable)o;

            // Compares against the other's c(). In this class c() returns d(), so two
            // ASN1Encodable values compare by their d() objects.
            return this.d().equals(other.c());
    }

        public DERObject c()
        {
                return this.d();
        }

    public abstract DERObject d();
}
