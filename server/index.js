// parse-server for the app, on the PostgreSQL that start.sh brings up. The app id and client key
// are the app's own (src/main/res/values/strings.xml); the master key is for seeding data only.
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);

ParseServer.startApp({
  appId: 'mellevel',
  clientKey: 'mellevel-client-key',
  masterKey: process.env.PARSE_MASTER_KEY || 'mellevel-master-key',
  databaseURI: process.env.DATABASE_URI,
  // written under the working directory, which start.sh sets to its run folder
  filesAdapter: new FSFilesAdapter(),
  port,
  host: '127.0.0.1',
  mountPath: '/parse',
  serverURL: `http://127.0.0.1:${port}/parse`,
  // the app creates its classes (Image, _Installation rows) and uploads pictures when signed in
  allowClientClassCreation: true,
  fileUpload: { enableForAuthenticatedUser: true },
});
