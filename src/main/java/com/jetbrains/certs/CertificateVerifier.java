package com.jetbrains.certs;

import com.app.plugin.core.AppContext;
import com.app.plugin.core.reflect.ReflectionBridge;
import com.elrora.eval.script.error.EvalException;
import com.jetbrains.licensing.core.CertStore;
import com.jetbrains.licensing.core.CryptoHelper;
import com.jetbrains.licensing.core.VerifiedChain;
import com.jetbrains.licensing.core.internal.crypto.rsa.spec.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {
    private static int errorCode;
    private static int successCode;
    private static int failureCode;
    private final CertStore store;
    private static AppContext[] sharedState;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Installs the shared state and decodes the encoded string table chunk by chunk
    static {
        String[] strings = new String[8];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        AppContext[] state = new AppContext[5];
        char chunkLength = '\u0005';
        int offset = -1;
        setSharedState(state);
        chunks: while (true) {
            int seed = 55;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int checkBounds;
                if (charCount <= 1) {
                    checkBounds = 0;
                } else {
                    checkBounds = 1;
                }
                while (true) {
                    if (checkBounds != 0) {
                        if (limit <= index) {
                            String decoded = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[8];
                                    errorCode = 0;
                                    successCode = 1;
                                    failureCode = 2;
                                    break chunks;
                                default:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue chunks;
                                    }
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = 'P';
                                    offset = -1;
                                    break;
                            }
                            seed = 115;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        checkBounds = 0;
                        continue;
                    }
                    int keyCopy = key;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 89;
                                break;
                            case 1:
                                mask = 113;
                                break;
                            case 2:
                                mask = 119;
                                break;
                            case 3:
                                mask = 39;
                                break;
                            case 4:
                                mask = 45;
                                break;
                            case 5:
                                mask = 33;
                                break;
                            default:
                                mask = 36;
                                break;
                        }
                        target[position] = (char) (current ^ (keyCopy ^ mask));
                        index++;
                        if (key != 0) {
                            checkBounds = 1;
                            break;
                        }
                        keyCopy = key;
                        target = buffer;
                        position = key;
                    }
                }
            }
        }
    }

    public CertificateVerifier(CertStore store) {
        this.store = store;
    }

    @NotNull
    protected Object loadRootCertificate(long seed) throws Exception {
        try {
            Object[] factoryArgs = ReflectionBridge.args(decode(1476372480 - (char) -4418, 1476241410 + (char) -3446, (int) seed));
            Method createFactory = ReflectionBridge.method(2674386936827602738L, seed);
            Object factory;
            try {
                factory = createFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] certificateArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) store.rootCertificate));
            Method parseCertificate = ReflectionBridge.method(2674469962979593908L, seed);
            try {
                return (Certificate) parseCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds and validates the path to the root, re-checks each signature in it, then rejects certificates listed in the stored CRLs
    @NotNull
    public final Object verify(byte[] bytes, Collection crlBytes, long seed, boolean strict) throws Exception {
        try {
            long rootKey = seed ^ 0x6f2a00cb9db4L;
            long algorithmKey = seed ^ 0x95ae771b9c9L;
            long paramsKey = seed ^ 0x517ff0eebcb5L;
            int keyHigh = (int) (paramsKey >>> 48);
            int keyMiddle = (int) (paramsKey << 16 >>> 32);
            int keyLow = (int) (paramsKey << 48 >>> 48);
            long checkKey = seed ^ 0x2decf08c0ac4L;
            AppContext[] state = getSharedState();
            Object[] factoryArgs = ReflectionBridge.args(decode(1463134410 - (char) -31789, -1463134410 - -(char) -25854, (int) seed));
            Method createFactory = ReflectionBridge.method(-5140511984751052154L, seed);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) createFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] revocationArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) store.revocationList));
            Method parseRevocations = ReflectionBridge.method(-5140380935612192003L, seed);
            Collection revocations;
            try {
                revocations = (Collection) parseRevocations.invoke(factory, revocationArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] certificateArgs = ReflectionBridge.args(new ByteArrayInputStream(bytes));
            Method parseCertificate = ReflectionBridge.method(-5140349450172869888L, seed);
            Object parsed;
            try {
                parsed = parseCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) parsed;
            Set certificates = new HashSet<>();
            certificates.add(certificate);
            boolean verified = false;
            int status = errorCode;
            try {
                X509Certificate rootCertificate = (X509Certificate) loadRootCertificate(rootKey);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionBridge.args(certificate);
                Method selectCertificate = ReflectionBridge.method(-5141320416654786357L, seed);
                try {
                    selectCertificate.invoke(selector, selectorArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate,
                        null)), selector);
                configure: {
                    applyCertificateValue: {
                        Exception configError;
                        try {
                            if (state == null) {
                                break applyCertificateValue;
                            }
                            try {
                                Object[] flagArgs = ReflectionBridge.args(false);
                                Method setFlag = ReflectionBridge.method(-5141404063316213616L, seed);
                                try {
                                    setFlag.invoke(parameters, flagArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (!strict) {
                                    break applyCertificateValue;
                                }
                                break configure;
                            } catch (Exception caught) {
                                configError = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw unwrapException(caught);
                            } catch (Exception rethrown) {
                                configError = rethrown;
                            }
                        }
                        throw unwrapException(configError);
                    }
                    Object[] readArgs = ReflectionBridge.noArgs();
                    Method readCertificateValue = ReflectionBridge.method(-5141157952109908960L, seed);
                    Object certificateValue;
                    try {
                        certificateValue = readCertificateValue.invoke(certificate, readArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    Object[] applyArgs = ReflectionBridge.args(certificateValue);
                    Method applyValue = ReflectionBridge.method(-5141256040425968311L, seed);
                    try {
                        applyValue.invoke(parameters, applyArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                Iterator iterator = crlBytes.iterator();
                while (true) {
                    collectStore: {
                        if (iterator.hasNext()) {
                            byte[] encoded = (byte[]) iterator.next();
                            try {
                                Object[] entryArgs = ReflectionBridge.args(new ByteArrayInputStream(encoded));
                                Method parseEntry = ReflectionBridge.method(-5140349450172869888L, seed);
                                Certificate entry;
                                try {
                                    entry = (Certificate) parseEntry.invoke(factory, entryArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                certificates.add(entry);
                                if (state == null) {
                                    break collectStore;
                                }
                                if (state != null) {
                                    continue;
                                }
                            } catch (Exception caught) {
                                throw unwrapException(caught);
                            }
                        }
                        Object[] storeArgs = ReflectionBridge.args(decode(1463134410 - (char) -31786, 1463134410 - 15822, (int) seed),
                                new CollectionCertStoreParameters(certificates));
                        Method createStore = ReflectionBridge.method(-5141022950623297576L, seed);
                        Object certStore;
                        try {
                            certStore = createStore.invoke(null, storeArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] addStoreArgs = ReflectionBridge.args(certStore);
                        Method addStore = ReflectionBridge.method(-5141087885148768517L, seed);
                        try {
                            addStore.invoke(parameters, addStoreArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    Object[] builderArgs = ReflectionBridge.args(decode(1463134410 - (char) -31787, 1463134410 - 26665, (int) seed));
                    Method createBuilder = ReflectionBridge.method(-5140891596314501747L, seed);
                    Object builder;
                    try {
                        builder = createBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    Object[] buildArgs = ReflectionBridge.args(parameters);
                    Method build = ReflectionBridge.method(-5140935960110655463L, seed);
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    Object[] pathArgs = ReflectionBridge.noArgs();
                    Method readPath = ReflectionBridge.method(-5141846181404554549L, seed);
                    CertPath path;
                    try {
                        path = (CertPath) readPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    boolean valid;
                    validation: {
                        Exception validationError;
                        try {
                            if (path == null) {
                                break;
                            }
                            try {
                                Object[] validatorArgs = ReflectionBridge.args(decode(1463134410 - (char) -31784, 1463134410 - 15882, (int) seed));
                                Method createValidator = ReflectionBridge.method(-5141927834916701614L, seed);
                                Object validator;
                                try {
                                    validator = createValidator.invoke(null, validatorArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] validateArgs = ReflectionBridge.args(path, parameters);
                                Method validate = ReflectionBridge.method(-5141719132082026942L, seed);
                                try {
                                    valid = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                                    break validation;
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (Exception caught) {
                                validationError = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw unwrapException(caught);
                            } catch (Exception rethrown) {
                                validationError = rethrown;
                            }
                        }
                        throw unwrapException(validationError);
                    }
                    verified = valid;
                    Object[] listArgs = ReflectionBridge.noArgs();
                    Method readCertificates = ReflectionBridge.method(-5141818870642329804L, seed);
                    List chain;
                    try {
                        chain = (List) readCertificates.invoke(path, listArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    try {
                        if (state != null) {
                            if (chain == null) {
                                break;
                            }
                        }
                    } catch (Exception caught) {
                        throw unwrapException(caught);
                    }
                    if (!chain.isEmpty()) {
                        List extended = new ArrayList<>(chain);
                        extended.add(rootCertificate);
                        X509Certificate previous = null;
                        Iterator chainIterator = extended.iterator();
                        do {
                            if (!chainIterator.hasNext()) {
                                break;
                            }
                            Certificate element = (Certificate) chainIterator.next();
                            X509Certificate current = X509Certificate.class.cast(element);
                            X509Certificate signer;
                            // The first certificate only becomes "previous"; each later one signs its predecessor
                            resolveSigner: {
                                Exception signerError;
                                signerIsCurrent: {
                                    firstInChain: {
                                        Exception orderError;
                                        try {
                                            if (state == null) {
                                                break;
                                            }
                                            try {
                                                signer = previous;
                                                if (state != null) {
                                                    if (signer == null) {
                                                        break firstInChain;
                                                    }
                                                    break signerIsCurrent;
                                                }
                                                break resolveSigner;
                                            } catch (Exception caught) {
                                                orderError = caught;
                                            }
                                        } catch (Exception caught) {
                                            try {
                                                throw unwrapException(caught);
                                            } catch (Exception rethrown) {
                                                orderError = rethrown;
                                            }
                                        }
                                        throw unwrapException(orderError);
                                    }
                                    previous = current;
                                    try {
                                        if (state != null) {
                                            continue;
                                        }
                                    } catch (Exception caught) {
                                        signerError = caught;
                                        throw unwrapException(signerError);
                                    }
                                }
                                try {
                                    signer = current;
                                    break resolveSigner;
                                } catch (Exception caught) {
                                    signerError = caught;
                                }
                                throw unwrapException(signerError);
                            }
                            PublicKey publicKey = signer.getPublicKey();
                            Object[] algorithmArgs = ReflectionBridge.noArgs();
                            Method readAlgorithm = ReflectionBridge.method(-5141603358182622705L, seed);
                            String algorithm;
                            try {
                                algorithm = (String) readAlgorithm.invoke(previous, algorithmArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            CertStore handler = CryptoHelper.findAlgorithm(algorithm, algorithmKey);
                            signatureChecked: {
                                standardSignature: {
                                    boolean signatureValid;
                                    customResult: {
                                        customCheck: {
                                            Exception handlerError;
                                            try {
                                                if (handler == null) {
                                                    break standardSignature;
                                                }
                                                try {
                                                    signatureValid = publicKey instanceof RSAPublicKey;
                                                    if (state != null) {
                                                        if (signatureValid) {
                                                            break customCheck;
                                                        }
                                                        break standardSignature;
                                                    }
                                                    break customResult;
                                                } catch (Exception caught) {
                                                    handlerError = caught;
                                                }
                                            } catch (Exception caught) {
                                                try {
                                                    throw unwrapException(caught);
                                                } catch (Exception rethrown) {
                                                    handlerError = rethrown;
                                                }
                                            }
                                            throw unwrapException(handlerError);
                                        }
                                        RsaKeyParams keyParams = new RsaKeyParams(false,
                                                (short) keyHigh, keyMiddle, keyLow,
                                                RSAPublicKey.class.cast(publicKey).getModulus(),
                                                RSAPublicKey.class.cast(publicKey).getPublicExponent());
                                        Object[] signedDataArgs = ReflectionBridge.noArgs();
                                        Method readSignedData = ReflectionBridge.method(-5141682598342845781L, seed);
                                        byte[] signedData;
                                        try {
                                            signedData = (byte[]) readSignedData.invoke(previous, signedDataArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        Object[] signatureArgs = ReflectionBridge.noArgs();
                                        Method readSignature = ReflectionBridge.method(-5141487085994607630L, seed);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) readSignature.invoke(previous, signatureArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        signatureValid = CryptoHelper.verify(handler, checkKey, keyParams, signedData, signatureBytes);
                                    }
                                    verified = signatureValid;
                                    if (state != null) {
                                        break signatureChecked;
                                    }
                                }
                                Signature signature = Signature.getInstance(algorithm);
                                Object[] initArgs = ReflectionBridge.args(publicKey);
                                Method initialize = ReflectionBridge.method(-5141548697855125029L, seed);
                                try {
                                    initialize.invoke(signature, initArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] signedDataArgs = ReflectionBridge.noArgs();
                                Method readSignedData = ReflectionBridge.method(-5141682598342845781L, seed);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) readSignedData.invoke(previous, signedDataArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                signature.update(signedData);
                                Object[] signatureArgs = ReflectionBridge.noArgs();
                                Method readSignature = ReflectionBridge.method(-5141487085994607630L, seed);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) readSignature.invoke(previous, signatureArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                verified = signature.verify(signatureBytes);
                            }
                            boolean accepted;
                            keyChecked: {
                                keyPassed: {
                                    keyRejected: {
                                        Exception keyError;
                                        keyFailure: {
                                            Exception checkError;
                                            checkFailure: {
                                                Exception typeError;
                                                typeFailure: {
                                                    Exception stateError;
                                                    try {
                                                        accepted = verified;
                                                        if (state == null) {
                                                            break keyChecked;
                                                        }
                                                        try {
                                                            if (accepted) {
                                                                try {
                                                                    accepted = publicKey instanceof RSAPublicKey;
                                                                    if (state != null) {
                                                                        try {
                                                                            if (accepted) {
                                                                                try {
                                                                                    accepted = (Boolean) probablePrimeTest(RSAPublicKey.class
                                                                                            .cast(publicKey).getPublicExponent(),
                                                                                            RSAPublicKey.class
                                                                                            .cast(publicKey).getModulus()).get();
                                                                                    if (state == null) {
                                                                                        break keyChecked;
                                                                                    }
                                                                                    if (!accepted) {
                                                                                        break keyRejected;
                                                                                    }
                                                                                } catch (Exception caught) {
                                                                                    keyError = caught;
                                                                                    break keyFailure;
                                                                                }
                                                                            }
                                                                            break keyPassed;
                                                                        } catch (Exception caught) {
                                                                            checkError = caught;
                                                                            break checkFailure;
                                                                        }
                                                                    }
                                                                    break keyChecked;
                                                                } catch (Exception caught) {
                                                                    typeError = caught;
                                                                    break typeFailure;
                                                                }
                                                            }
                                                            break keyPassed;
                                                        } catch (Exception caught) {
                                                            stateError = caught;
                                                        }
                                                    } catch (Exception caught) {
                                                        try {
                                                            throw unwrapException(caught);
                                                        } catch (Exception rethrown) {
                                                            stateError = rethrown;
                                                        }
                                                    }
                                                    try {
                                                        throw unwrapException(stateError);
                                                    } catch (Exception caught) {
                                                        typeError = caught;
                                                    }
                                                }
                                                try {
                                                    throw unwrapException(typeError);
                                                } catch (Exception caught) {
                                                    checkError = caught;
                                                }
                                            }
                                            try {
                                                throw unwrapException(checkError);
                                            } catch (Exception caught) {
                                                keyError = caught;
                                            }
                                        }
                                        throw unwrapException(keyError);
                                    }
                                    verified = false;
                                    status = successCode;
                                }
                                accepted = verified;
                            }
                            if (!accepted) {
                                break;
                            }
                            previous = current;
                        } while (state != null);
                    }
                    break;
                }
            } catch (Exception caught) {
                verified = false;
                status = failureCode;
            }
            checkResult: {
                Exception resultError;
                try {
                    if (verified) {
                        break checkResult;
                    }
                } catch (Exception caught) {
                    try {
                        throw unwrapException(caught);
                    } catch (Exception rethrown) {
                        resultError = rethrown;
                        throw unwrapException(resultError);
                    }
                }
                String suffix;
                try {
                    suffix = status > 0 ? decode(1463134410 - (char) -31785, -1463134410 - -14326, (int) seed) + status + "" : "";
                } catch (Exception caught) {
                    resultError = caught;
                    throw unwrapException(resultError);
                }
                throw new ChainException(this, decode(1463134410 - (char) -31782, 1463134410 - (char) -31706, (int) seed) + suffix);
            }
            Iterator revocationIterator = revocations.iterator();
            scan: while (true) {
                boolean hasNext = revocationIterator.hasNext();
                entries: while (hasNext) {
                    CRL crl = (CRL) revocationIterator.next();
                    for (Certificate candidate : (Set<Certificate>) certificates) {
                        Object[] revokedArgs = ReflectionBridge.args(candidate);
                        Method revokedCheck = ReflectionBridge.method(-5142441720023750856L, seed);
                        try {
                            hasNext = (Boolean) revokedCheck.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (state == null) {
                            continue entries;
                        }
                        try {
                            if (hasNext) {
                                throw new RevocationException(this, decode(1463134410 - (char) -31783, -1463134410 - -(char) -23666, (int) seed));
                            }
                        } catch (Exception caught) {
                            throw unwrapException(caught);
                        }
                        if (state == null) {
                            break;
                        }
                    }
                    if (state != null) {
                        continue scan;
                    }
                    break;
                }
                try {
                    VerifiedChain result = VerifiedChain.of(certificate);
                    if (AppContext.getInstance() == null) {
                        setSharedState(new AppContext[1]);
                    }
                    return result;
                } catch (Exception caught) {
                    throw unwrapException(caught);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Compares the direct power of a random value (half the modulus size, at least 128 bits) with a step-by-step computation
    private static Supplier<Boolean> probablePrimeTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long seed = 62342842229559L;
                long powerKey = seed ^ 0x47c63f8edf6fL;
                AppContext[] state = getSharedState();
                Object[] sizeArgs = ReflectionBridge.noArgs();
                Method size = ReflectionBridge.method(2574165294616916136L, seed);
                int bitLength;
                try {
                    bitLength = (Integer) size.invoke(modulus, sizeArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                boolean matches;
                done: {
                    mismatch: {
                        compared: {
                            EvalException failure;
                            try {
                                Object[] firstArgs = ReflectionBridge.args(witness);
                                Method firstStep = ReflectionBridge.method(2574277979049533212L, seed);
                                Object firstResult;
                                try {
                                    firstResult = firstStep.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] secondArgs = ReflectionBridge.args(modulus);
                                Method secondStep = ReflectionBridge.method(2574385747283504856L, seed);
                                Object secondResult;
                                try {
                                    secondResult = secondStep.invoke(firstResult, secondArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] compareArgs = ReflectionBridge.args(secondResult);
                                Method compare = ReflectionBridge.method(2574842500104372190L, seed);
                                try {
                                    matches = (Boolean) compare.invoke(witness, compareArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (state == null) {
                                    break compared;
                                }
                                if (!matches) {
                                    break mismatch;
                                }
                            } catch (EvalException caught) {
                                try {
                                    throw unwrapException(caught);
                                } catch (EvalException rethrown) {
                                    failure = rethrown;
                                    throw unwrapException(failure);
                                }
                            }
                            try {
                                Object[] powerArgs = ReflectionBridge.args(exponent, modulus);
                                Method power = ReflectionBridge.method(2574318503348830042L, seed);
                                Object direct;
                                try {
                                    direct = power.invoke(witness, powerArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] referenceArgs = ReflectionBridge.args(modularPower(witness, powerKey, exponent, modulus));
                                Method compare = ReflectionBridge.method(2574842500104372190L, seed);
                                try {
                                    matches = (Boolean) compare.invoke(direct, referenceArgs);
                                    break compared;
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (EvalException caught) {
                                failure = caught;
                            }
                            throw unwrapException(failure);
                        }
                        try {
                            if (state == null) {
                                break done;
                            }
                            if (matches) {
                                matches = true;
                                break done;
                            }
                        } catch (EvalException caught) {
                            throw unwrapException(caught);
                        }
                    }
                    matches = false;
                }
                return matches;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    // Reference computation of base^exponent mod modulus, walking the exponent bit by bit
    private static Object modularPower(BigInteger base, long seed, BigInteger exponent, BigInteger modulus) {
        try {
            AppContext[] state = getSharedState();
            BigInteger startValue;
            prepared: {
                general: {
                    EvalException failure;
                    try {
                        startValue = (BigInteger) ReflectionBridge.field(-228530992419495096L, seed).get(null);
                        if (state == null) {
                            break prepared;
                        }
                        Object[] modulusArgs = ReflectionBridge.args(modulus);
                        Method compare = ReflectionBridge.method(-228300006056894287L, seed);
                        boolean trivial;
                        try {
                            trivial = (Boolean) compare.invoke(startValue, modulusArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (!trivial) {
                            break general;
                        }
                    } catch (EvalException caught) {
                        try {
                            throw unwrapException(caught);
                        } catch (EvalException rethrown) {
                            failure = rethrown;
                            throw unwrapException(failure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionBridge.field(-228356622245963808L, seed).get(null);
                    } catch (EvalException caught) {
                        failure = caught;
                    }
                    throw unwrapException(failure);
                }
                startValue = (BigInteger) ReflectionBridge.field(-228530992419495096L, seed).get(null);
            }
            BigInteger result = startValue;
            Object[] reduceArgs = ReflectionBridge.args(modulus);
            Method reduce = ReflectionBridge.method(-228194890802548297L, seed);
            BigInteger power;
            try {
                power = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            BigInteger remaining;
            do {
                Object[] compareArgs = ReflectionBridge.args(ReflectionBridge.field(-228356622245963808L, seed).get(null));
                Method compare = ReflectionBridge.method(-228253897347344067L, seed);
                int comparison;
                try {
                    comparison = (Integer) compare.invoke(exponent, compareArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                int bit;
                stepped: {
                    EvalException failure;
                    try {
                        remaining = exponent;
                        if (state == null) {
                            return remaining;
                        }
                        bit = 0;
                        if (state == null) {
                            break stepped;
                        }
                    } catch (EvalException caught) {
                        try {
                            throw unwrapException(caught);
                        } catch (EvalException rethrown) {
                            failure = rethrown;
                            throw unwrapException(failure);
                        }
                    }
                    multiplied: {
                        try {
                            Object[] bitArgs = ReflectionBridge.args(bit);
                            Method testBit = ReflectionBridge.method(-228017650963934987L, seed);
                            boolean bitSet;
                            try {
                                bitSet = (Boolean) testBit.invoke(remaining, bitArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            if (!bitSet) {
                                break multiplied;
                            }
                        } catch (EvalException caught) {
                            failure = caught;
                            throw unwrapException(failure);
                        }
                        Object[] multiplyArgs = ReflectionBridge.args(power);
                        Method multiply = ReflectionBridge.method(-228077521946814049L, seed);
                        Object product;
                        try {
                            product = multiply.invoke(result, multiplyArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] moduloArgs = ReflectionBridge.args(modulus);
                        Method modulo = ReflectionBridge.method(-228194890802548297L, seed);
                        try {
                            result = (BigInteger) modulo.invoke(product, moduloArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    remaining = exponent;
                    bit = 1;
                }
                Object[] shiftArgs = ReflectionBridge.args(bit);
                Method shift = ReflectionBridge.method(-227901426575588914L, seed);
                BigInteger shifted;
                try {
                    shifted = (BigInteger) shift.invoke(remaining, shiftArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                exponent = shifted;
                Object[] squareArgs = ReflectionBridge.args(power);
                Method square = ReflectionBridge.method(-228077521946814049L, seed);
                Object squared;
                try {
                    squared = square.invoke(power, squareArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] reduceSquareArgs = ReflectionBridge.args(modulus);
                Method reduceSquare = ReflectionBridge.method(-228194890802548297L, seed);
                BigInteger next;
                try {
                    next = (BigInteger) reduceSquare.invoke(squared, reduceSquareArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                power = next;
            } while (state != null);
            remaining = result;
            return remaining;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void setSharedState(AppContext[] state) {
        sharedState = state;
    }

    public static AppContext[] getSharedState() {
        return sharedState;
    }

    private static Exception unwrapException(Exception e) {
        return e;
    }

    // Decodes an entry of the encoded string table once and caches it
    private static String decode(int index, int mix, int seed) {
        int slot = (index ^ seed ^ 0xffff9cd8) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0:
                    base = 104;
                    break;
                case 1:
                    base = 91;
                    break;
                case 2:
                    base = 239;
                    break;
                case 3:
                    base = 169;
                    break;
                case 4:
                    base = 188;
                    break;
                case 5:
                    base = 69;
                    break;
                case 6:
                    base = 43;
                    break;
                case 7:
                    base = 138;
                    break;
                case 8:
                    base = 215;
                    break;
                case 9:
                    base = 0;
                    break;
                case 10:
                    base = 72;
                    break;
                case 11:
                    base = 220;
                    break;
                case 12:
                    base = 230;
                    break;
                case 13:
                    base = 139;
                    break;
                case 14:
                    base = 121;
                    break;
                case 15:
                    base = 5;
                    break;
                case 16:
                    base = 146;
                    break;
                case 17:
                    base = 225;
                    break;
                case 18:
                    base = 87;
                    break;
                case 19:
                    base = 47;
                    break;
                case 20:
                    base = 143;
                    break;
                case 21:
                    base = 203;
                    break;
                case 22:
                    base = 12;
                    break;
                case 23:
                    base = 54;
                    break;
                case 24:
                    base = 226;
                    break;
                case 25:
                    base = 168;
                    break;
                case 26:
                    base = 27;
                    break;
                case 27:
                    base = 110;
                    break;
                case 28:
                    base = 7;
                    break;
                case 29:
                    base = 2;
                    break;
                case 30:
                    base = 52;
                    break;
                case 31:
                    base = 123;
                    break;
                case 32:
                    base = 158;
                    break;
                case 33:
                    base = 126;
                    break;
                case 34:
                    base = 199;
                    break;
                case 35:
                    base = 140;
                    break;
                case 36:
                    base = 22;
                    break;
                case 37:
                    base = 196;
                    break;
                case 38:
                    base = 253;
                    break;
                case 39:
                    base = 24;
                    break;
                case 40:
                    base = 75;
                    break;
                case 41:
                    base = 99;
                    break;
                case 42:
                    base = 205;
                    break;
                case 43:
                    base = 237;
                    break;
                case 44:
                    base = 132;
                    break;
                case 45:
                    base = 59;
                    break;
                case 46:
                    base = 49;
                    break;
                case 47:
                    base = 81;
                    break;
                case 48:
                    base = 21;
                    break;
                case 49:
                    base = 90;
                    break;
                case 50:
                    base = 152;
                    break;
                case 51:
                    base = 35;
                    break;
                case 52:
                    base = 106;
                    break;
                case 53:
                    base = 73;
                    break;
                case 54:
                    base = 89;
                    break;
                case 55:
                    base = 178;
                    break;
                case 56:
                    base = 240;
                    break;
                case 57:
                    base = 34;
                    break;
                case 58:
                    base = 20;
                    break;
                case 59:
                    base = 190;
                    break;
                case 60:
                    base = 151;
                    break;
                case 61:
                    base = 211;
                    break;
                case 62:
                    base = 244;
                    break;
                case 63:
                    base = 248;
                    break;
                case 64:
                    base = 155;
                    break;
                case 65:
                    base = 56;
                    break;
                case 66:
                    base = 236;
                    break;
                case 67:
                    base = 82;
                    break;
                case 68:
                    base = 29;
                    break;
                case 69:
                    base = 177;
                    break;
                case 70:
                    base = 31;
                    break;
                case 71:
                    base = 101;
                    break;
                case 72:
                    base = 201;
                    break;
                case 73:
                    base = 197;
                    break;
                case 74:
                    base = 233;
                    break;
                case 75:
                    base = 71;
                    break;
                case 76:
                    base = 15;
                    break;
                case 77:
                    base = 86;
                    break;
                case 78:
                    base = 217;
                    break;
                case 79:
                    base = 206;
                    break;
                case 80:
                    base = 242;
                    break;
                case 81:
                    base = 137;
                    break;
                case 82:
                    base = 26;
                    break;
                case 83:
                    base = 255;
                    break;
                case 84:
                    base = 67;
                    break;
                case 85:
                    base = 79;
                    break;
                case 86:
                    base = 88;
                    break;
                case 87:
                    base = 32;
                    break;
                case 88:
                    base = 80;
                    break;
                case 89:
                    base = 202;
                    break;
                case 90:
                    base = 53;
                    break;
                case 91:
                    base = 181;
                    break;
                case 92:
                    base = 154;
                    break;
                case 93:
                    base = 133;
                    break;
                case 94:
                    base = 224;
                    break;
                case 95:
                    base = 36;
                    break;
                case 96:
                    base = 251;
                    break;
                case 97:
                    base = 184;
                    break;
                case 98:
                    base = 232;
                    break;
                case 99:
                    base = 175;
                    break;
                case 100:
                    base = 4;
                    break;
                case 101:
                    base = 66;
                    break;
                case 102:
                    base = 164;
                    break;
                case 103:
                    base = 122;
                    break;
                case 104:
                    base = 1;
                    break;
                case 105:
                    base = 119;
                    break;
                case 106:
                    base = 252;
                    break;
                case 107:
                    base = 204;
                    break;
                case 108:
                    base = 111;
                    break;
                case 109:
                    base = 141;
                    break;
                case 110:
                    base = 193;
                    break;
                case 111:
                    base = 183;
                    break;
                case 112:
                    base = 48;
                    break;
                case 113:
                    base = 112;
                    break;
                case 114:
                    base = 156;
                    break;
                case 115:
                    base = 167;
                    break;
                case 116:
                    base = 45;
                    break;
                case 117:
                    base = 76;
                    break;
                case 118:
                    base = 216;
                    break;
                case 119:
                    base = 128;
                    break;
                case 120:
                    base = 78;
                    break;
                case 121:
                    base = 44;
                    break;
                case 122:
                    base = 208;
                    break;
                case 123:
                    base = 117;
                    break;
                case 124:
                    base = 171;
                    break;
                case 125:
                    base = 41;
                    break;
                case 126:
                    base = 17;
                    break;
                case 127:
                    base = 11;
                    break;
                case 128:
                    base = 25;
                    break;
                case 129:
                    base = 55;
                    break;
                case 130:
                    base = 105;
                    break;
                case 131:
                    base = 198;
                    break;
                case 132:
                    base = 103;
                    break;
                case 133:
                    base = 130;
                    break;
                case 134:
                    base = 234;
                    break;
                case 135:
                    base = 94;
                    break;
                case 136:
                    base = 40;
                    break;
                case 137:
                    base = 134;
                    break;
                case 138:
                    base = 131;
                    break;
                case 139:
                    base = 235;
                    break;
                case 140:
                    base = 58;
                    break;
                case 141:
                    base = 116;
                    break;
                case 142:
                    base = 186;
                    break;
                case 143:
                    base = 247;
                    break;
                case 144:
                    base = 159;
                    break;
                case 145:
                    base = 142;
                    break;
                case 146:
                    base = 170;
                    break;
                case 147:
                    base = 243;
                    break;
                case 148:
                    base = 174;
                    break;
                case 149:
                    base = 191;
                    break;
                case 150:
                    base = 74;
                    break;
                case 151:
                    base = 185;
                    break;
                case 152:
                    base = 83;
                    break;
                case 153:
                    base = 108;
                    break;
                case 154:
                    base = 250;
                    break;
                case 155:
                    base = 50;
                    break;
                case 156:
                    base = 254;
                    break;
                case 157:
                    base = 161;
                    break;
                case 158:
                    base = 223;
                    break;
                case 159:
                    base = 100;
                    break;
                case 160:
                    base = 6;
                    break;
                case 161:
                    base = 172;
                    break;
                case 162:
                    base = 14;
                    break;
                case 163:
                    base = 163;
                    break;
                case 164:
                    base = 16;
                    break;
                case 165:
                    base = 85;
                    break;
                case 166:
                    base = 113;
                    break;
                case 167:
                    base = 136;
                    break;
                case 168:
                    base = 38;
                    break;
                case 169:
                    base = 70;
                    break;
                case 170:
                    base = 147;
                    break;
                case 171:
                    base = 144;
                    break;
                case 172:
                    base = 125;
                    break;
                case 173:
                    base = 227;
                    break;
                case 174:
                    base = 129;
                    break;
                case 175:
                    base = 57;
                    break;
                case 176:
                    base = 210;
                    break;
                case 177:
                    base = 231;
                    break;
                case 178:
                    base = 249;
                    break;
                case 179:
                    base = 207;
                    break;
                case 180:
                    base = 42;
                    break;
                case 181:
                    base = 162;
                    break;
                case 182:
                    base = 246;
                    break;
                case 183:
                    base = 97;
                    break;
                case 184:
                    base = 192;
                    break;
                case 185:
                    base = 77;
                    break;
                case 186:
                    base = 109;
                    break;
                case 187:
                    base = 153;
                    break;
                case 188:
                    base = 200;
                    break;
                case 189:
                    base = 62;
                    break;
                case 190:
                    base = 118;
                    break;
                case 191:
                    base = 245;
                    break;
                case 192:
                    base = 165;
                    break;
                case 193:
                    base = 176;
                    break;
                case 194:
                    base = 238;
                    break;
                case 195:
                    base = 51;
                    break;
                case 196:
                    base = 92;
                    break;
                case 197:
                    base = 219;
                    break;
                case 198:
                    base = 182;
                    break;
                case 199:
                    base = 64;
                    break;
                case 200:
                    base = 102;
                    break;
                case 201:
                    base = 124;
                    break;
                case 202:
                    base = 241;
                    break;
                case 203:
                    base = 93;
                    break;
                case 204:
                    base = 39;
                    break;
                case 205:
                    base = 120;
                    break;
                case 206:
                    base = 3;
                    break;
                case 207:
                    base = 173;
                    break;
                case 208:
                    base = 221;
                    break;
                case 209:
                    base = 148;
                    break;
                case 210:
                    base = 212;
                    break;
                case 211:
                    base = 209;
                    break;
                case 212:
                    base = 157;
                    break;
                case 213:
                    base = 10;
                    break;
                case 214:
                    base = 114;
                    break;
                case 215:
                    base = 8;
                    break;
                case 216:
                    base = 60;
                    break;
                case 217:
                    base = 150;
                    break;
                case 218:
                    base = 68;
                    break;
                case 219:
                    base = 160;
                    break;
                case 220:
                    base = 33;
                    break;
                case 221:
                    base = 13;
                    break;
                case 222:
                    base = 96;
                    break;
                case 223:
                    base = 46;
                    break;
                case 224:
                    base = 180;
                    break;
                case 225:
                    base = 115;
                    break;
                case 226:
                    base = 9;
                    break;
                case 227:
                    base = 166;
                    break;
                case 228:
                    base = 214;
                    break;
                case 229:
                    base = 65;
                    break;
                case 230:
                    base = 37;
                    break;
                case 231:
                    base = 194;
                    break;
                case 232:
                    base = 229;
                    break;
                case 233:
                    base = 218;
                    break;
                case 234:
                    base = 135;
                    break;
                case 235:
                    base = 98;
                    break;
                case 236:
                    base = 61;
                    break;
                case 237:
                    base = 228;
                    break;
                case 238:
                    base = 19;
                    break;
                case 239:
                    base = 149;
                    break;
                case 240:
                    base = 179;
                    break;
                case 241:
                    base = 213;
                    break;
                case 242:
                    base = 189;
                    break;
                case 243:
                    base = 95;
                    break;
                case 244:
                    base = 195;
                    break;
                case 245:
                    base = 145;
                    break;
                case 246:
                    base = 222;
                    break;
                case 247:
                    base = 127;
                    break;
                case 248:
                    base = 23;
                    break;
                case 249:
                    base = 107;
                    break;
                case 250:
                    base = 30;
                    break;
                case 251:
                    base = 28;
                    break;
                case 252:
                    base = 84;
                    break;
                case 253:
                    base = 187;
                    break;
                case 254:
                    base = 63;
                    break;
                default:
                    base = 18;
                    break;
            }
            int combined;
            int evenKey = ((combined = mix ^ seed) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
